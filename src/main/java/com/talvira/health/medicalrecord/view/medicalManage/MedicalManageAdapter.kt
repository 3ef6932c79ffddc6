/*
 * Backs a list of case rows that can switch into a selection mode. While isEditable is true, a tap
 * toggles the row's isSelected instead of reaching the item-click listener. An optional bound
 * "select all" checkbox stays in sync both ways: checking it selects or clears every row through
 * checkAll, and row taps tick it only when all rows are selected. Selection is stored in the row
 * models, so it survives rebinding.
 */
package com.talvira.health.medicalrecord.view.medicalManage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

/**
 * Description：病例适配器
 */
class MedicalManageAdapter : BaseAdapter<BaseViewHolder>() {

    /**
     * Setting the checkbox also wires its check changes to checkAll.
     */
    var bindCheckBox: CheckBox? = null
        set(value) {
            field = value
            value?.setOnCheckedChangeListener(onCheckListener)
        }
    /**
     * Rows show or hide their checkbox for a change here only once they are rebound.
     */
    var isEditable: Boolean = false
    val data = mutableListOf<MedicalManageViewModel>()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.mr_item_medical_manage, parent, false))
    }

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        holder?.run {
            val model = data[position]
            // Empty names fall back to "no name yet", and empty diagnoses fall back to "Diagnosis:
            // none".
            setText(R.id.mr_name_tv, if (model.patientName.isNullOrEmpty()) "暂无姓名" else model.patientName)
            setText(R.id.mr_content_tv, if (model.diagnosis.isNullOrEmpty()) "诊断：暂无" else "诊断：${model.diagnosis}")
            setText(R.id.mr_time_tv, model.createTime)
            setChecked(R.id.mr_check_box, model.isSelected)
        }
        holder?.showOrHide(R.id.mr_check_box, isEditable)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onItemClick(view: View?, position: Int) {
        if (isEditable) {
            data[position].isSelected = !data[position].isSelected
            notifyItemChanged(position)
            bindCheckBox?.run {
                var count = 0
                data.forEach {
                    if (it.isSelected) {
                        count++
                    }
                }
                // The listener is detached while the box is ticked, so setting isChecked does not
                // fire checkAll and overwrite the selection. For example, with 3 rows and 2
                // selected, count is 2, not 3, so the box is unchecked; through the listener this
                // would call checkAll(false) and clear both selections.
                this.setOnCheckedChangeListener(null)
                isChecked = count == data.size
                this.setOnCheckedChangeListener(onCheckListener)
            }
        } else {
            // Outside edit mode the tap falls back to the base adapter's handling.
            super.onItemClick(view, position)
        }
    }

    private val onCheckListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            checkAll(isChecked)
        }
    }

    fun checkAll(isSelected: Boolean) {
        data.forEach {
            it.isSelected = isSelected
        }
        // Every row is refreshed so its checkbox reflects the new state.
        notifyItemRangeChanged(0, data.size)
    }
}
