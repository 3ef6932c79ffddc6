/*
 * Shows a patient's case history as a pull-to-refresh list. A refresh gesture asks the presenter
 * for the cases of the patient id in the launching intent. The presenter hands the result back to
 * onRefreshHistory, which replaces the adapter's rows, updates the empty view and stops the
 * spinner. Tapping a row opens the edit screen for that case by its guid.
 */
package com.talvira.health.medicalrecord.view.medicalHistory

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.talvira.common.base.BaseActivity
import com.talvira.common.base.BaseAdapter
import com.talvira.common.router.Router
import com.talvira.common.widget.EmptyLayout
import com.talvira.common.widget.RefreshLayout
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.view.medicalManage.MedicalManageAdapter
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

/**
 * Description：病例记录
 */
class MedicalHistoryActivity : BaseActivity<MedicalHistoryContract.IPresenter>(),
        MedicalHistoryContract.IView,
        RefreshLayout.OnRefreshListener {

    /**
     * Views are looked up lazily, so none of them may be touched before setContentView in onCreate
     * has run.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.mr_recycler_view) }
    private val mRefreshLayout: RefreshLayout by lazy { findViewById<RefreshLayout>(R.id.mr_refresh_layout) }
    private val mEmptyLayout: EmptyLayout by lazy { findViewById<EmptyLayout>(R.id.mr_empty_layout) }

    private val mAdapter by lazy { MedicalManageAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_medical_history)
    }

    override fun setupView() {
        setupToolbar(true)
        mRecyclerView.initLinearManager(mAdapter)
        mRefreshLayout.bindEmptyLayout(mEmptyLayout)
        mRefreshLayout.onRefreshListener = this
    }

    override fun setupEvent() {

        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val model = mAdapter.data[position]
                val params = hashMapOf<String, Any>().apply {
                    // Each tapped row must carry a guid, because the non-null assertion throws
                    // otherwise.
                    put("guid", model.guid!!)
                }
                Router.start(this@MedicalHistoryActivity, "/talvira/medical/edit", params)
            }
        })
    }

    override fun setupData() {

    }

    /**
     * Called by the refresh layout because this activity registered itself as its listener. The
     * patient id is read from the intent again on every refresh.
     */
    override fun onStartRefreshing() {
        mPresenter.refreshHistory(intent.getStringExtra("patientId"))
    }

    override fun onRefreshHistory(data: List<MedicalManageViewModel>?) {
        // The rows are cleared before the null check, so a null result leaves an empty list
        // instead of the previous rows.
        mAdapter.data.clear()
        if (data != null) {
            mAdapter.data.addAll(data)
        }
        mAdapter.notifyDataSetChanged()
        // Receives the same list, null included, so the empty view reflects both "no cases" and a
        // failed load.
        mEmptyLayout.changeStatusWithList(data)
        // The spinner stops on success and on error alike, since the presenter calls this method
        // on both paths.
        mRefreshLayout.endRefreshing()
    }

    override fun setupPresenter(): MedicalHistoryContract.IPresenter {
        return MedicalHistoryPresenter(this)
    }
}
