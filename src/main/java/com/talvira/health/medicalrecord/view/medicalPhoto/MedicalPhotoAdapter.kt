/*
 * Shows a grid whose first cell is an add button and whose other cells are photos from urls. Cell
 * position p maps to urls[p - 1], so three urls give four cells. A click on the button opens a
 * multi-photo picker, a click on a photo opens a preview at that photo's index, and a long click
 * offers to delete that photo. The urls list is public and is read and replaced by the activity,
 * so it is the one shared source for both the picker and the save step.
 */
package com.talvira.health.medicalrecord.view.medicalPhoto

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.talvira.common.activity.PreviewActivity
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.widget.photo.PhotoHandlerCallback
import com.talvira.common.widget.photo.PhotoPicker
import com.talvira.health.medicalrecord.R

class MedicalPhotoAdapter(private val activity: Activity) : BaseAdapter<BaseViewHolder>() {
    val urls = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // View type 0 is the add button and type 1 is a photo, matching getItemViewType.
        if (viewType == 0) {
            return BaseViewHolder(parent, R.layout.mr_item_medical_photo_button)
        } else {
            return BaseViewHolder(parent, R.layout.mr_item_medical_photo)
        }
    }

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        // Position 0 is the button and has no image to bind.
        if (position > 0) {
            val url = urls[position - 1]
            Glide.with(holder?.itemView?.context)
                    .load(url)
                    .placeholder(R.drawable.ic_default_image)
                    .into(holder?.findViewById<View>(R.id.mr_image_view) as ImageView?)
        }
    }

    override fun getItemCount(): Int {
        // An empty list still shows one cell, the add button.
        return urls.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onItemClick(view: View?, position: Int) {
        if (position > 0) {
            PreviewActivity.start(activity, urls, position - 1)
        } else {
            val photoPicker = PhotoPicker(activity)
            // The current urls are passed in along with 9.
            photoPicker.openMultiPicker(photoPickerCallback, urls, 9)
        }
    }

    override fun onItemLongClick(view: View?, position: Int) {
        if (position > 0) {
            val data = arrayOf("删除")
            val dialog = AlertDialog.Builder(activity)
                    .setItems(data, { dialog, id ->
                        // position 0 is the add button, photos start at position 1
                        urls.removeAt(position - 1)
                        notifyItemRemoved(position)
                    })
                    .create()
            dialog.show()
        }
    }

    private val photoPickerCallback = object : PhotoHandlerCallback() {
        override fun onSuccess(photoList: MutableList<String>?) {
            // The picker result replaces the whole list rather than adding to it.
            urls.clear()
            photoList?.let {
                urls.addAll(it)
                notifyDataSetChanged()
            }
        }
    }
}
