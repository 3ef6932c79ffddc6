/*
 * Shows a list of medical record templates in one of three categories (mine, special disease or
 * common), chosen by the "type" argument. The "actionType" argument decides what a tap does: open
 * the template for editing, or hand it back to the calling activity. Each resume, search submit or
 * cancel, and empty-layout reload starts a refresh, and the refresh listener calls loadData.
 * loadData passes the current search text to the presenter method for this category, and the
 * presenter answers through onRefreshComplete, which replaces the list and ends refreshing.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseFragment
import com.talvira.common.widget.EmptyLayout
import com.talvira.common.widget.RefreshLayout
import com.talvira.common.widget.SearchBar
import com.talvira.framework.utils.toggleVisible
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.MedicalCourseType
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.model.MedicalCourseModel
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.view.medicalTemplate.detail.MedicalTemplateDetailActivity

class MedicalTemplateFragment : BaseFragment<MedicalTemplateContract.IPresenter>(), MedicalTemplateContract.IView {
    companion object {
        /**
         * Category codes stored under "type" and compared in the menu, tap handling and loadData.
         * Any other value, including the 0 that getInt returns for a missing key, makes loadData
         * request nothing.
         */
        private var mine = 1
        private var specialDisease = 2
        private var common = 3

        fun mineInstance(actionType: Int): MedicalTemplateFragment {
            return newInstance(mine, actionType)
        }

        fun specialDiseaseInstance(actionType: Int): MedicalTemplateFragment {
            return newInstance(specialDisease, actionType)
        }

        fun commonInstance(actionType: Int): MedicalTemplateFragment {
            return newInstance(common, actionType)
        }

        /**
         * Both values go into the arguments bundle rather than fields, so they are still there
         * when the system re-creates the fragment.
         */
        private fun newInstance(type: Int, actionType: Int): MedicalTemplateFragment {
            val fragment = MedicalTemplateFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("actionType", actionType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupLayout(): Int {
        return R.layout.mr_fragment_medical_template
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Only the mine category gets the menu that has the add action; the others get search
        // only.
        if (arguments.getInt("type") == mine) {
            inflater?.inflate(R.menu.mr_menu_medical_template_with_add, menu)
        } else {
            inflater?.inflate(R.menu.mr_menu_medical_template, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_add -> {
                // A new local record starts as not uploaded and is pre-filled with four course
                // sections in this order: topic comment, sign, diagnose, prescription. It is saved
                // before the detail screen starts, and that screen receives the record's autoId
                // instead of a guid.
                val medical = MedicalRecordModel()
                medical.uploaded = false
                val course = arrayListOf<MedicalCourseModel>()
                course.add(MedicalCourseModel(MedicalCourseType.TopicComment.displayName(), MedicalCourseType.TopicComment.type))
                course.add(MedicalCourseModel(MedicalCourseType.Sign.displayName(), MedicalCourseType.Sign.type))
                course.add(MedicalCourseModel(MedicalCourseType.Diagnose.displayName(), MedicalCourseType.Diagnose.type))
                course.add(MedicalCourseModel(MedicalCourseType.Prescription.displayName(), MedicalCourseType.Prescription.type))
                medical.courses = course
                MedicalRecordDao().saveOrUpdate(medical)
                MedicalTemplateDetailActivity.startMyTemplate(activity, autoId = medical.autoId)
            }
            R.id.action_search -> {
                searchBar.toggleVisible()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * These lazy lookups run on first access, so they must not be touched before the fragment's
     * view exists; the cast throws if view is null at that moment.
     */
    private val searchBar: SearchBar by lazy { view?.findViewById<SearchBar>(R.id.mr_search_bar) as SearchBar }

    private val adapter: MedicalTemplateAdapter by lazy { MedicalTemplateAdapter() }

    private val refreshLayout: RefreshLayout by lazy { view?.findViewById<RefreshLayout>(R.id.mr_refresh_layout) as RefreshLayout }

    private val emptyLayout: EmptyLayout by lazy { view?.findViewById<EmptyLayout>(R.id.mr_empty_layout) as EmptyLayout }

    private val recyclerView: RecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.mr_recycler_view) as RecyclerView }

    /**
     * Compared against MedicalTemplateActivity.TYPE_EDIT and TYPE_SELECT_TEMPLATE; any other value
     * makes taps do nothing.
     */
    private val actionType: Int by lazy {
        arguments.getInt("actionType")
    }

    override fun setupView() {
        setHasOptionsMenu(true)
        refreshLayout.bindEmptyLayout(emptyLayout)
        // Automatic refresh is off, so the first load comes from onResume calling refresh.
        refreshLayout.setAutoRefresh(false)
        recyclerView.initLinearManager(adapter)
    }

    override fun setupEvent() {
        refreshLayout.onRefreshListener = object : RefreshLayout.OnRefreshListener {
            override fun onStartRefreshing() {
                loadData()
            }
        }
        emptyLayout.onEmptyLayoutListener = object : EmptyLayout.OnEmptyLayoutListener {
            override fun onReloadClick(layout: EmptyLayout): Boolean {
                refreshLayout.refresh()
                return true
            }
        }
        searchBar.onSearchBarListener = object : SearchBar.OnSearchBarListener {
            // Typing alone does not reload; loadData reads searchBar.text only when a refresh
            // starts after search or cancel.
            override fun onSearchBarTextChanged(text: String) {

            }

            override fun onSearchBarSearch(text: String) {
                refreshLayout.refresh()
            }

            override fun onSearchBarCancel() {
                refreshLayout.refresh()
            }

        }
        // Paging is switched off, so each load is a full refresh of the list.
        refreshLayout.setLoadMoreEnable(false)
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (actionType == MedicalTemplateActivity.TYPE_EDIT) {
                    // In edit mode the mine category opens with startMyTemplate, while the common
                    // and special disease categories both open with startSystemTemplate, each by
                    // the template's guid.
                    val guid = adapter.data[position].guid
                    val type = arguments.getInt("type")
                    if (type == mine) {
                        MedicalTemplateDetailActivity.startMyTemplate(activity, guid)
                    } else if (type == common) {
                        MedicalTemplateDetailActivity.startSystemTemplate(activity, guid)
                    } else if (type == specialDisease) {
                        MedicalTemplateDetailActivity.startSystemTemplate(activity, guid)
                    }
                } else if (actionType == MedicalTemplateActivity.TYPE_SELECT_TEMPLATE) {
                    val intent = Intent()
                    // The tapped model is returned under "data", and the activity closes.
                    intent.putExtra("data", adapter.data[position])
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }

        })
    }

    override fun setupData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes the list show records added or changed in the detail
        // screen once the user comes back.
        refreshLayout.refresh()
    }

    private fun loadData() {
        val type = arguments.getInt("type")
        val keyword = searchBar.text
        if (type == mine) {
            mPresenter.refreshMine(keyword)
        } else if (type == common) {
            mPresenter.refreshCommon(keyword)
        } else if (type == specialDisease) {
            mPresenter.refreshSpecial(keyword)
        }
    }

    /**
     * The old items are cleared first, so a null result leaves an empty list. The empty layout
     * receives the raw data, which may be null, to choose its state.
     */
    override fun onRefreshComplete(data: List<MedicalRecordModel>?) {
        adapter.data.clear()
        data?.run {
            adapter.data.addAll(this)
        }
        adapter.notifyDataSetChanged()
        refreshLayout.endRefreshing()
        emptyLayout.changeStatusWithList(data)
    }

    /**
     * Appends to the existing items without ending refreshing or updating the empty layout; a null
     * result changes nothing.
     */
    override fun onLoadMoreComplete(data: List<MedicalRecordModel>?) {
        data?.run {
            adapter.data.addAll(this)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The presenter receives this fragment as its view, and its results come back through
     * onRefreshComplete and onLoadMoreComplete.
     */
    override fun setupPresenter(): MedicalTemplateContract.IPresenter {
        return MedicalTemplatePresenter(this)
    }
}
