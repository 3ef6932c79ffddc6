/*
 * Defines the two sides of the template detail screen. The presenter loads a template by guid or
 * autoId, reloads it, saves it under a name as a user or system template, or deletes it. The view
 * gets the loaded template back through onFindTemplate.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate.detail

import android.content.Context

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

interface MedicalTemplateDetailContract {
    interface IView : IBaseView {
        fun onFindTemplate(medicalRecordModel: MedicalRecordViewModel)
    }

    interface IPresenter : IBasePresenter {
        /**
         * 查询病历模板详情
         */
        fun findTemplate(guid: String)
        fun findTemplateAuotiId(autoId: Long)
        fun setupMyTemplate()
        fun reload()
        fun saveTemplate(context: Context, templateName: String)
        fun saveSystemTemplate(context: Context, templateName: String)
        fun deleteMyTemplate()
    }
}
