/*
 * Binds a list of medical record models to rows and shows only each template name; the view type
 * is ignored, so every row uses one item layout.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate

import android.view.ViewGroup

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.model.MedicalRecordModel

class MedicalTemplateAdapter : BaseAdapter<BaseViewHolder>() {

    override fun onCreateViewHolder(p0: ViewGroup?, p1: Int): BaseViewHolder
            = BaseViewHolder(p0, R.layout.mr_item_medical_template)

    /**
     * Filled by callers; the item count follows its size.
     */
    val data: MutableList<MedicalRecordModel> = arrayListOf()

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        holder?.let {
            it.setText(R.id.mr_text_view, data[position].templateName)
        }
    }

    override fun getItemCount(): Int = data.size
}
