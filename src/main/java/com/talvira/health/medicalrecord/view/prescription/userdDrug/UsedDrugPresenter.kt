/*
 * Fetches candidate drugs for a course's diagnosis from the network and writes ticked drugs into
 * that course as new prescriptions. Both paths start from the course autoId. Loading looks up the
 * diagnosis through MedicalCourseDao before the request. Saving loads the whole course, extends
 * its prescription list and stores it back.
 */
package com.talvira.health.medicalrecord.view.prescription.userdDrug

import com.talvira.common.entities.DrugEntity
import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.model.PrescriptionModel
import com.talvira.health.medicalrecord.network.Request

import rx.functions.Action0
import rx.functions.Action1

class UsedDrugPresenter(iView: UsedDrugContract.IView): BasePresenter<UsedDrugContract.IView>(iView),
        UsedDrugContract.IPresenter {

    override fun onResume() {
    }

    override fun loadUsedDrugs(autoId: Long) {
        val dao: MedicalCourseDao = MedicalCourseDao()
        val diagnose = dao.findDiagnoseByCourseAutoId(autoId)
        Request.api.getUsedDrugByDisease(diagnose)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(Action1<List<DrugEntity>> {
                    // The view gets a mutable copy of the received list.
                    mView.onLoadUsedDrugs(it.toMutableList())
                }, Action1<Throwable> {
                    // On error the view is still called, with an empty list.
                    val list = ArrayList<DrugEntity>()
                    mView.onLoadUsedDrugs(list)
                }, Action0 {  })
    }

    /**
     * Each ticked drug becomes a new row after the course's own rows, filled as a drug picked on
     * the prescription screen is. The prescription screen reloads the course when it resumes.
     */
    override fun saveUsedDrugs(autoId: Long, drugs: List<DrugEntity>) {
        val dao = MedicalCourseDao()
        // An unknown course id ends the save silently, and nothing is written.
        val course = dao.findByAutoId(autoId) ?: return
        // A course with no prescription list starts from an empty one. With 2 existing rows and 3
        // ticked drugs, the saved list has 5.
        val prescriptions = course.prescriptions?.toMutableList() ?: mutableListOf()
        drugs.forEach { drug ->
            prescriptions.add(PrescriptionModel().also {
                it.drug = drug.name
                // The numeric drug id is stored as its string form.
                it.drugId = drug.id.toString()
                it.brandName = drug.brandName
                it.dosage = drug.dosage
                it.norm = drug.norm
                it.unit = drug.unit
                it.useFrequency = drug.useFrequency
                it.useMethod = drug.useMethod
            })
        }
        course.prescriptions = prescriptions
        dao.saveOrUpdate(course)
    }
}
