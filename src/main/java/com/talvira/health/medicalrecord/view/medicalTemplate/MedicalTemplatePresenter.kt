/*
 * Loads three paged template lists for the view: the user's own templates, the template library
 * and the group templates, each filtered by an optional search key. All three lists share the
 * single `page` counter. A refresh call sets it to 1 before loading, and a load-more call
 * increments it first. When a request finishes, the counter decides whether the view gets
 * `onRefreshComplete` or `onLoadMoreComplete`. On failure the same callback receives null and the
 * counter is stepped back.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate

import com.talvira.framework.base.BasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.network.Request

class MedicalTemplatePresenter(iView: MedicalTemplateContract.IView) : BasePresenter<MedicalTemplateContract.IView>(iView), MedicalTemplateContract.IPresenter {
    override fun onResume() {

    }

    /**
     * One counter for all three lists, so calling load-more on one list right after paging another
     * continues from the other list's page number.
     */
    private var page: Int = 1

    override fun refreshMine(key: String?) {
        page = 1
        loadMine(key)
    }

    override fun loadMoreMine(key: String?) {
        // Incremented before the request, so the handlers see the page being fetched; after a
        // refresh (page 1), this makes it 2, and the result goes to `onLoadMoreComplete`.
        page++
        loadMine(key)
    }

    override fun refreshCommon(key: String?) {
        page = 1
        loadCommon(key)
    }

    override fun loadMoreCommon(key: String?) {
        page++
        loadCommon(key)
    }

    override fun refreshSpecial(key: String?) {
        page = 1
        loadSpecial(key)
    }

    override fun loadMoreSpecial(key: String?) {
        page++
        loadSpecial(key)
    }

    private fun loadMine(key: String?) {
        Request.api.getMineTemplates(key).compose(RxSchedulersHelper.handleResult())
            .subscribe({
                // Page 1 means the view should replace its list; any later page means it should
                // append.
                if(page == 1){
                    mView.onRefreshComplete(it)
                } else {
                    mView.onLoadMoreComplete(it)
                }
            },{
                if(page == 1) {
                    mView.onRefreshComplete(null)
                } else {
                    mView.onLoadMoreComplete(null)
                }
                // Undoes the increment so the next load-more asks for the same page again; a
                // failed refresh leaves page at 0, so the following load-more brings it back to 1
                // and is delivered through `onRefreshComplete`.
                page--
                it.printStackTrace()
            }, {

            })
    }

    /**
     * Same flow and page handling as `loadMine`, against the template library request.
     */
    private fun loadCommon(key: String?) {
        Request.api.getTemplateLibs(key).compose(RxSchedulersHelper.handleResult())
            .subscribe({
                if(page == 1) {
                    mView.onRefreshComplete(it)
                } else {
                    mView.onLoadMoreComplete(it)
                }
            },{
                if(page == 1) {
                    mView.onRefreshComplete(null)
                } else {
                    mView.onLoadMoreComplete(null)
                }
                page--
                it.printStackTrace()
            }, {

            })
    }

    /**
     * Same flow and page handling as `loadMine`, against the group template request.
     */
    private fun loadSpecial(key: String?) {
        Request.api.getGroupTemplates(key).compose(RxSchedulersHelper.handleResult())
            .subscribe({
                if(page == 1) {
                    mView.onRefreshComplete(it)
                } else {
                    mView.onLoadMoreComplete(it)
                }
            },{
                if(page == 1) {
                    mView.onRefreshComplete(null)
                } else {
                    mView.onLoadMoreComplete(null)
                }
                page--
                it.printStackTrace()
            }, {

            })
    }
}
