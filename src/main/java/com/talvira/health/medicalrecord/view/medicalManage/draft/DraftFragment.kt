/*
 * Shows draft medical records in a refreshable list and lets the user delete or upload them
 * through the presenter. A pull-to-refresh calls getMedicalDraft, and the presenter answers
 * through onGetMedicalDraft, which replaces the adapter's contents. The edit menu item switches
 * the adapter into editable mode and reveals the delete/upload row, while the search item toggles
 * the search bar. Both the row and the search bar start hidden in setupView.
 */
package com.talvira.health.medicalrecord.view.medicalManage.draft

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseFragment
import com.talvira.common.widget.EmptyLayout
import com.talvira.common.widget.RefreshLayout
import com.talvira.common.widget.SearchBar
import com.talvira.framework.utils.animateBottomMargin
import com.talvira.framework.utils.animateTopMarginToggle
import com.talvira.framework.utils.hideForBottomMargin
import com.talvira.framework.utils.hideForTopMargin
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.view.medicalEdit.MedicalEditActivity
import com.talvira.health.medicalrecord.view.medicalManage.MedicalManageAdapter
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

class DraftFragment :
    BaseFragment<DraftContract.IPresenter>(),
    DraftContract.IView,
    RefreshLayout.OnRefreshListener {

    private val adapter: MedicalManageAdapter by lazy { MedicalManageAdapter() }

    /**
     * These lazy lookups run on first access, so they need the fragment's view to exist by then;
     * with a null view, the non-null cast throws.
     */
    private val mEmptyLayout: EmptyLayout by lazy { view?.findViewById<View>(R.id.mr_empty_layout) as EmptyLayout }
    private val mRecyclerView: RecyclerView by lazy { view?.findViewById<View>(R.id.mr_recycler_view) as RecyclerView }
    private val mRefreshLayout: RefreshLayout by lazy { view?.findViewById<View>(R.id.mr_refresh_layout) as RefreshLayout }

    /**
     * Unlike the other views, this one is nullable, so the calls on it are skipped if the lookup
     * fails.
     */
    private val mActionLinearLayout: View? by lazy { view?.findViewById<View>(R.id.mr_action_ll) }
    private val mDelButton: Button by lazy { view?.findViewById<View>(R.id.mr_del_button) as Button }
    private val mUploadButton: Button by lazy { view?.findViewById<View>(R.id.mr_upload_button) as Button }
    private val mCheckBox: CheckBox by lazy { view?.findViewById<View>(R.id.mr_check_box) as CheckBox }

    private val mSearchBar: SearchBar by lazy { view?.findViewById<View>(R.id.mr_search_bar) as SearchBar }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.mr_menu_medical_manage_draft, menu)
    }

    /**
     * Both item checks run independently, and super's result is returned whatever item was chosen.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_edit) {
            // Flipping the flag and then notifying redraws every row in the new mode; the row
            // animation then receives the same new value.
            adapter.isEditable = !adapter.isEditable
            adapter.notifyDataSetChanged()
            mActionLinearLayout?.animateBottomMargin(adapter.isEditable)
        }
        if (item?.itemId == R.id.action_search) {
            mSearchBar.animateTopMarginToggle()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupLayout(): Int {
        return R.layout.mr_fragment_draft
    }

    override fun setupView() {
        setHasOptionsMenu(true)

        mRecyclerView.initLinearManager(adapter)

        mRefreshLayout.bindEmptyLayout(mEmptyLayout)
        mRefreshLayout.onRefreshListener = this
        // Only a pull refresh triggers loading; there is no paging.
        mRefreshLayout.setLoadMoreEnable(false)

        // Hidden at start; the edit menu item later reveals it.
        mActionLinearLayout?.hideForBottomMargin()

        mSearchBar.hideForTopMargin()
    }

    /**
     * Row clicks, the select-all checkbox and the two action buttons are wired here, and they all
     * act on the adapter's current data.
     */
    override fun setupEvent() {
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(activity, MedicalEditActivity::class.java)
                // position indexes adapter.data, so the list must not change between binding and
                // the click.
                val model: MedicalManageViewModel = adapter.data[position]
                // Only the record's autoId is handed to the edit screen.
                intent.setAutoId(model.autoId)
                startActivity(intent)
            }
        })

        adapter.bindCheckBox = mCheckBox

        mDelButton.setOnClickListener {
            // The whole displayed list is passed, not a filtered selection; what gets deleted is
            // decided by the presenter.
            mPresenter.delete(adapter.data)
        }

        mUploadButton.setOnClickListener {
            mPresenter.upload(activity, adapter.data)
        }
    }

    override fun setupData() {

    }

    /**
     * The result comes back asynchronously through onGetMedicalDraft rather than as a return
     * value.
     */
    override fun onStartRefreshing() {
        mPresenter.getMedicalDraft()
    }

    override fun onGetMedicalDraft(array: List<MedicalManageViewModel>) {
        // Clearing first makes each refresh replace the list instead of appending duplicates.
        adapter.data.clear()
        adapter.data.addAll(array)
        adapter.notifyDataSetChanged()

        // Stops the refresh indicator, then passes the new list to the empty layout bound in
        // setupView.
        mRefreshLayout.endRefreshing()
        mEmptyLayout.changeStatusWithList(array)
    }

    override fun setupPresenter(): DraftContract.IPresenter {
        // Hands this fragment to the presenter as its view so it can call onGetMedicalDraft.
        return DraftPresenter(this)
    }

}
