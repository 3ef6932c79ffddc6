/*
 * Shows a pageable, searchable list of MedicalManageViewModel items with pull-to-refresh and
 * load-more, and opens MedicalEditActivity for a tapped row. The refresh layout's listeners pass
 * the search bar text to the presenter, which answers through onRefreshComplete or
 * onLoadMoreComplete. These callbacks replace or append to the adapter's data. A search submitted
 * from the bar only starts a refresh, so the keyword travels the same path as a pull.
 */
package com.talvira.health.medicalrecord.view.medicalManage.complete

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseFragment
import com.talvira.common.config.AppConfig
import com.talvira.common.widget.EmptyLayout
import com.talvira.common.widget.RefreshLayout
import com.talvira.common.widget.SearchBar
import com.talvira.framework.utils.animateTopMarginToggle
import com.talvira.framework.utils.hideForTopMargin
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.common.setMedicalGuid
import com.talvira.health.medicalrecord.view.medicalEdit.MedicalEditActivity
import com.talvira.health.medicalrecord.view.medicalManage.MedicalManageAdapter
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

/**
 * A simple [Fragment] subclass.
 */
class CompleteFragment : BaseFragment<CompleteContract.IPresenter>(), CompleteContract.IView, RefreshLayout.OnRefreshListener, RefreshLayout.OnLoadMoreListener {

    /**
     * Found once, on first access; if view is null at that moment, the cast to a non-null type
     * throws, so these fields must only be touched after the layout exists.
     */
    private val mRefreshLayout by lazy {
        view?.findViewById<View>(R.id.mr_refresh_layout) as RefreshLayout
    }

    private val mEmptyLayout by lazy {
        view?.findViewById<View>(R.id.mr_empty_layout) as EmptyLayout
    }

    private val mRecyclerView by lazy {
        view?.findViewById<View>(R.id.mr_recycler_view) as RecyclerView
    }

    private val adapter by lazy {
        MedicalManageAdapter()
    }

    private val mSearchBar by lazy { view?.findViewById<View>(R.id.mr_search_bar) as SearchBar }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.mr_menu_medical_manage_complete, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_search -> {
                // The search bar shows and hides by animating its top margin, starting hidden from
                // setupView.
                mSearchBar.animateTopMarginToggle()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupLayout(): Int {
        return R.layout.mr_fragment_complete
    }

    override fun setupView() {
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true)
        mRecyclerView.initLinearManager(adapter)
        mRefreshLayout.bindEmptyLayout(mEmptyLayout)
        mRefreshLayout.onRefreshListener = this
        mRefreshLayout.onLoadMoreListener = this
        mRefreshLayout.setLoadMoreEnable(true)
        mSearchBar.hideForTopMargin()
    }

    override fun setupEvent() {
        mSearchBar.onSearchBarListener = object : SearchBar.OnSearchBarListener {
            override fun onSearchBarCancel() {

            }

            override fun onSearchBarTextChanged(text: String) {

            }

            override fun onSearchBarSearch(text: String) {
                // Searching does not query directly: the refresh calls onStartRefreshing, which
                // reads the bar's text and restarts from page one.
                mRefreshLayout.refresh()
            }
        }

        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(activity, MedicalEditActivity::class.java)
                // position indexes adapter.data, which the completion callbacks keep matched to
                // the rows on screen.
                intent.setMedicalGuid(adapter.data[position].guid)
                startActivity(intent)
            }
        })
    }

    override fun setupData() {

    }

    override fun onStartLoadMore() {
        mPresenter.loadMore(mSearchBar.text)
    }

    override fun onStartRefreshing() {
        mPresenter.refresh(mSearchBar.text)
    }

    override fun onLoadMoreComplete(data: List<MedicalManageViewModel>?) {
        // Loading ends even on a null (failed) result, but then the no-more flag and the rows stay
        // as they were.
        mRefreshLayout.endLoadMoreing()
        data?.apply {
            // A page shorter than AppConfig.ROW is treated as the last; if ROW were 10, a page of
            // 7 would stop further load-more.
            mRefreshLayout.setNoMoreData(data.size < AppConfig.ROW)
            // Read before addAll so the notification covers only new rows: 20 existing plus 7 new
            // gives inserts at positions 20 to 26.
            val startPosition = adapter.data.size
            adapter.data.addAll(this)
            adapter.notifyItemRangeInserted(startPosition, this.size)
        }
    }

    override fun onRefreshComplete(data: List<MedicalManageViewModel>?) {
        mEmptyLayout.changeStatusWithList(data)
        mRefreshLayout.endRefreshing()
        // Rows are cleared even when data is null, so a failed refresh leaves an empty list.
        adapter.data.clear()
        data?.apply {
            mRefreshLayout.setNoMoreData(this.size < AppConfig.ROW)
            adapter.data.addAll(this)
        }
        // A full notification fits here because the whole list was replaced, not extended.
        adapter.notifyDataSetChanged()
    }

    override fun setupPresenter(): CompleteContract.IPresenter {
        return CompletePresenter(this)
    }

}
