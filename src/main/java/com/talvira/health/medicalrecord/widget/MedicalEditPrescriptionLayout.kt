/*
 * Shows a course's prescriptions as an editable list. `setupChildData` copies the prescriptions
 * from `courseViewModel` into `mList`, which the inner adapter reads directly for its count and
 * rows. When the course is editable, tapping a row opens `PrescriptionDetailActivity` with that
 * row's `autoId`. Each row's delete button removes the record through `PrescriptionDao` and then
 * from `mList`.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.storage.CommonStorage
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.dao.PrescriptionDao
import com.talvira.health.medicalrecord.view.prescription.detail.PrescriptionDetailActivity
import com.talvira.health.medicalrecord.viewModel.PrescriptionViewModel
import com.renrevo.widget.slidinglayout.SlidingLayout

class MedicalEditPrescriptionLayout(context: Context) : MedicalEditBaseLayout(context) {

    /**
     * Resolved on first access, which happens in `init`.
     */
    private val mRecyclerView: RecyclerView by lazy {
        findViewById<View>(R.id.mr_recycler_view) as RecyclerView
    }

    private val mAdapter: Adapter by lazy {
        Adapter()
    }

    /**
     * Backing list shared with the adapter, so any change to it needs a matching notify call.
     */
    val mList = mutableListOf<PrescriptionViewModel>()

    init {
        val layoutManager = LinearLayoutManager(context)
        // Lets the list measure to fit its rows.
        layoutManager.isAutoMeasureEnabled = true
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
    }

    override fun setupChildData() {
        // Stays hidden when `prescriptions` is null; a non-null list, even an empty one, makes it
        // visible.
        mRecyclerView.visibility = View.GONE
        courseViewModel?.prescriptions?.let {
            mList.clear()
            mList.addAll(it)
            mAdapter.notifyDataSetChanged()
            mRecyclerView.visibility = View.VISIBLE
        }
        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val course = courseViewModel
                // Taps do nothing unless a course is set and editable.
                if (course != null && course.isCanEdit) {
                    val intent = Intent(context, PrescriptionDetailActivity::class.java)
                    intent.setAutoId(mList[position].autoId)
                    context.startActivity(intent)
                }
            }
        })
    }

    override fun setupChildLayout(): Int {
        return R.layout.mr_medical_edit_recycler_view
    }

    inner class Adapter : BaseAdapter<BaseViewHolder>() {
        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.mr_item_medical_edit_prescription_layout)
        }

        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
            val model = mList[position]
            // Builds "drug(brand)norm/unit"; for example, drug A, brand B and norm 10mg give
            // "A(B)10mg/" followed by the unit label.
            holder?.setText(R.id.mr_name_tv, model.drug + "(" + model.brandName + ")" + model.norm + "/" + CommonStorage.getDrugUnit(model.unit))
            holder?.setText(R.id.mr_num_tv, "数量：" + model.number + " " + CommonStorage.getDrugUnit(model.unit))
            holder?.setText(R.id.mr_use_tv, "每次" + model.dosage + CommonStorage.getDosageUnit(model.dosageUnit) + "\t\t" + model.useFrequency + "\t\t" + CommonStorage.getUseMethod(model.useMethod))

            (holder?.findViewById<View>(R.id.mr_sliding_layout) as SlidingLayout?)?.isEnable = courseViewModel!!.isCanEdit

            // The delete button remembers its row so the click handler can find the item
            (holder?.findViewById<View>(R.id.mr_del_tv) as TextView?)?.setTag(R.id.mr_position, position)
            (holder?.findViewById<View>(R.id.mr_del_tv) as TextView?)?.setOnClickListener { v: View? ->
                val i = v!!.getTag(R.id.mr_position) as Int
                // The tag holds the row index from binding time.
                val mode = mList[i]
                val dao = PrescriptionDao()
                // The stored record is deleted before the row leaves memory.
                dao.delete(mode.autoId)

                mList.removeAt(i)
                this.notifyItemRemoved(i)
                // Rebinds the rows after the removed one so their tags match the shifted indexes;
                // for example, removing index 1 of 4 rebinds indexes 1 to 2.
                this.notifyItemRangeChanged(i, mList.size - i)
            }
        }
    }
}
