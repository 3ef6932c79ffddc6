/*
 * Presenter for the case-management screen; it keeps the view through its base class and does
 * nothing on resume.
 */
package com.talvira.health.medicalrecord.view.medicalManage

import com.talvira.framework.base.BasePresenter

class MedicalManagePresenter(iView: MedicalManageContract.IView)
    : BasePresenter<MedicalManageContract.IView>(iView), MedicalManageContract.IPresenter {

    override fun onResume() {

    }
}
