package com.talvira.health.medicalrecord.view.prescription.userdDrug

import com.talvira.common.entities.DrugEntity
import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

/**
 * Pairs the used-drug screen with its presenter.
 */
interface UsedDrugContract {
    interface IPresenter: IBasePresenter {
        fun loadUsedDrugs(autoId: Long)

        /**
         * Adds one prescription row per ticked drug to the course with this autoId.
         */
        fun saveUsedDrugs(autoId: Long, drugs: List<DrugEntity>)
    }

    interface IView: IBaseView {
        /**
         * On a failed request this receives an empty list.
         */
        fun onLoadUsedDrugs(data: List<DrugEntity>)
    }
}
