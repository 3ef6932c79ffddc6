/*
 * Fetches pages from getDoctorCaseList for a keyword and returns each result to the view. refresh
 * sets the inherited page counter to 1 and loadMore advances it. Both then call load, which
 * applies the result-handling transformer and keeps the subscription in the inherited composite.
 * Success and failure both reach the view, failure as null.
 */
package com.talvira.health.medicalrecord.view.medicalManage.complete

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.network.Request
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel
import rx.functions.Action0
import rx.functions.Action1

class CompletePresenter(iView: CompleteContract.IView) : BasePresenter<CompleteContract.IView>(iView), CompleteContract.IPresenter {

    override fun onResume() {

    }

    override fun loadMore(keyWord: String?) {
        // Advanced before the request, so a later loadMore after page 1 asks for page 2.
        mPage++
        load(keyWord)
    }

    override fun refresh(keyWord: String?) {
        mPage = 1
        load(keyWord)
    }

    private fun load(keyWord: String?) {
        // Snapshot taken because mPage can change before this response arrives.
        val page = mPage
        mCompositeSubscription.add(Request.api.getDoctorCaseList(keyWord, page)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(
                        Action1<List<MedicalManageViewModel>> {
                            // The page requested chooses the callback, so a refresh that resets mPage
                            // while a load-more is pending does not change how that result is delivered.
                            if (page == 1) {
                                mView.onRefreshComplete(it)
                            } else {
                                mView.onLoadMoreComplete(it)
                            }
                        },
                        Action1<Throwable> {
                            it.printStackTrace()
                            if (page == 1) {
                                mView.onRefreshComplete(null)
                            } else {
                                mView.onLoadMoreComplete(null)
                            }
                            // Steps mPage back after a failure so the next loadMore asks for the
                            // same page again, unless another call has already moved mPage; e.g.
                            // page 3 fails while mPage is still 3, so it returns to 2 and the next
                            // loadMore retries 3.
                            if (mPage == page) mPage--
                        },
                        Action0 {

                        }
                )
        )
    }
}
