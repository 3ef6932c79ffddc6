/*
 * Declares the view and presenter contracts for the case-management screen; neither adds members
 * beyond its base interface.
 */
package com.talvira.health.medicalrecord.view.medicalManage

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

interface MedicalManageContract {

    interface IView : IBaseView {

    }

    interface IPresenter : IBasePresenter {

    }

}
