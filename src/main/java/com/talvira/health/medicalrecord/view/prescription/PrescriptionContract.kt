/*
 * Defines the calls between the prescription screen and its presenter. The view asks for a course
 * by autoId, the shared drug and configuration lists, and a save. The presenter answers through
 * the view callbacks with prescriptions, detail text, drugs and configuration strings.
 */
package com.talvira.health.medicalrecord.view.prescription

import com.talvira.common.entities.DrugEntity
import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.model.PrescriptionModel

interface PrescriptionContract {
    interface IPresenter : IBasePresenter {

        fun loadCourse(autoId: Long)

        fun loadCommonData()

        /**
         * Overwrites the stored course's detail and prescription list with the given values.
         */
        fun saveCourse(autoId: Long, detail: String, prescriptions: MutableList<PrescriptionModel>)
    }

    interface IView : IBaseView {

        fun onLoadPrescriptions(data: MutableList<PrescriptionModel>)

        fun onLoadDetail(detail: String?)

        fun onLoadDrug(data: MutableList<DrugEntity>)

        fun onLoadPrescriptionConfig(data: MutableList<String>)
    }
}
