package com.talvira.health.medicalrecord.view.questionLib

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.network.Request

class QuestionLibPresenter(iView: QuestionLibContract.IView): BasePresenter<QuestionLibContract.IView>(iView), QuestionLibContract.IPresenter {

    private var page = 1

    override fun onResume() = Unit

    override fun refresh() {
        page = 1
        load()
    }

    override fun loadMore() {
        page++
        load()
    }

    private fun load(){
        val requestPage = page
        mCompositeSubscription.add(
            Request.api.getDoctorQuestionList(requestPage)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe({
                    // Page 1 replaces the shown list. Later pages are appended.
                    if (requestPage==1){
                        mView.onRefresh(it)
                    }else{
                        mView.onLoadMore(it)
                    }
                },{
                    // A failure is reported as null through the callback of the page that failed.
                    // The page counter then steps back so the next loadMore asks for the same page
                    // again.
                    if (requestPage==1) mView.onRefresh(null) else mView.onLoadMore(null)
                    if (page == requestPage) page--
                },{})
        )
    }
}
