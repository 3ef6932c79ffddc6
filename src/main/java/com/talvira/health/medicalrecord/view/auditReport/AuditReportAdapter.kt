/*
 * Shows the strings in data as a grid of square images loaded by Glide. The activity fills the
 * list and refreshes the grid itself. Tapping an item opens PreviewActivity over the whole list,
 * starting at that position.
 */
package com.talvira.health.medicalrecord.view.auditReport

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.talvira.common.activity.PreviewActivity
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.widget.SquareImageView

class AuditReportAdapter(context: Context) : BaseAdapter<BaseViewHolder>() {

    private val mContext: Context = context

    val data: MutableList<String> = ArrayList()

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        // If the holder or the view is missing, nothing is loaded. Glide uses the image view's own
        // context here, not mContext.
        val imageView = holder?.findViewById<View>(R.id.mr_image_view) as SquareImageView?
        imageView?.apply {
            Glide.with(context)
                    .load(data[position])
                    .into(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent, R.layout.mr_item_audit_report)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        PreviewActivity.start(mContext, data, position)
    }

}
