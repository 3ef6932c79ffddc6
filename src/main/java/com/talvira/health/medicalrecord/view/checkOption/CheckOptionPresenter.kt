/*
 * Fetches the common model list, maps it to check-option view models and marks those whose ids
 * appear in the given comma-separated string. It then sends the result to the view. The request's
 * subscription is added to the presenter's composite subscription.
 */
package com.talvira.health.medicalrecord.view.checkOption

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.EHSubscriber
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.mapper.CheckOptionViewModelMapper
import com.talvira.health.medicalrecord.network.Request
import com.talvira.health.medicalrecord.viewModel.CheckOptionViewModel
import rx.Observable

class CheckOptionPresenter(iView: CheckOptionContract.IView): BasePresenter<CheckOptionContract.IView>(iView), CheckOptionContract.IPresenter {

    override fun onResume() {

    }

    override fun loadCheckOptionWithSelections(selectionIds: String?) {
        mCompositeSubscription.add(
                Request.api.getCommonModel(1)
                .compose(RxSchedulersHelper.handleResult())
                .flatMap {
                    // Selection compares whole elements of the split string: with selectionIds
                    // "3,7", an option with id "7" is selected and one with id "37" is not.
                    val data = CheckOptionViewModelMapper().transform(it.toMutableList())
                    // An option is marked selected when its id is one of the comma-separated
                    // selectionIds, and unselected otherwise; a null selectionIds leaves the
                    // mapped state untouched.
                    data.forEach { selectionIds?.let { ids -> it.isSelected = ids.split(",").contains(it.id) } }
                    Observable.just(data)
                }
                .subscribe(object : EHSubscriber<List<CheckOptionViewModel>>(mView) {
                    override fun onNextAction(t: List<CheckOptionViewModel>?) {
                        // Hands the marked list to the view, which passes it to the adapter.
                        mView.onLoadCheckOptionComplete(t)
                    }

                    override fun onErrorAction(th: Throwable?) {

                    }
                })
        )
    }
}
