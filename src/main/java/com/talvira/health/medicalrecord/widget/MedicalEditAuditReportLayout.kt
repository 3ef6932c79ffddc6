/*
 * Shows a course record's photos as a horizontal image strip and its reports as a list of type
 * labels, inside the base layout's child frame. The base setter calls setupChildData, which sets
 * the visibility of both views and refills the shared data list. The inner adapter reads that list
 * for its item count and for each row's text.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.widget.HorizontalImageView
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.InspectFormViewModel

class MedicalEditAuditReportLayout(context: Context): MedicalEditBaseLayout(context) {


    private val imageLayout: HorizontalImageView by lazy { findViewById<View>(R.id.mr_horizontal_image_view) as HorizontalImageView }
    private val mRecyclerView: RecyclerView by lazy { findViewById<View>(R.id.mr_inspect_form_recycler_view) as RecyclerView }

    private val mAdapter: Adapter by lazy { Adapter() }
    private val data: MutableList<InspectFormViewModel> = mutableListOf<InspectFormViewModel>()

    /**
     * Runs after the base constructor has inflated the child layout, so the lazy lookup of the
     * recycler view finds it here.
     */
    init {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setAutoMeasureEnabled(true)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapter
    }

    override fun setupChildLayout(): Int {
        return R.layout.mr_medical_edit_audit_report
    }

    override fun setupChildData() {
        // Both views start hidden and reappear only when their field is present, so a missing
        // model leaves neither shown.
        imageLayout.visibility = View.GONE
        mRecyclerView.visibility = View.GONE
        courseViewModel?.let {
            it.photo?.let {
                if (it.length > 0) {
                    imageLayout.visibility = View.VISIBLE
                    // The photo string is comma separated, so "a.jpg,b.jpg" yields two URLs, while
                    // an empty string keeps the strip hidden.
                    imageLayout.urls = it.split(",")
                }
            }

            it.reports?.let {
                mRecyclerView.visibility = View.VISIBLE
                // A reports list that is not null but empty still shows the recycler view, with
                // zero rows.
                data.clear()
                data.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class Adapter(): BaseAdapter<BaseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.mr_item_medial_edit_inspect_form)
        }

        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
            var model = data[position]

            holder?.setText(R.id.mr_text_view, model.typeStr)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }
}
