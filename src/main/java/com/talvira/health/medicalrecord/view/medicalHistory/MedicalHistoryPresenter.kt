/*
 * Loads a patient's case list through the network API and forwards it to the view. Both a
 * delivered list and an error end in a call to onRefreshHistory, so the view can stop refreshing.
 */
package com.talvira.health.medicalrecord.view.medicalHistory

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.network.Request

class MedicalHistoryPresenter(iView: MedicalHistoryContract.IView)
    : BasePresenter<MedicalHistoryContract.IView>(iView), MedicalHistoryContract.IPresenter {

    override fun onResume() {

    }

    override fun refreshHistory(patientId: String) {
        Request
                .api
                .getPatientCaseList(patientId)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(
                        {
                            // A null list is not forwarded, so in that case the view is left
                            // unchanged.
                            it?.run {
                                mView.onRefreshHistory(this)
                            }
                        },
                        {
                            // Errors are reported as null so the view clears its rows and ends the
                            // refresh instead of waiting.
                            mView.onRefreshHistory(null)
                        },
                        {

                        }
                )
    }
}
