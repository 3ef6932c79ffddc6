/*
 * Lists drugs for the diagnosis of a medical course and adds the ticked ones to that course. The
 * course id from the launching intent drives the first load, the empty layout's reload and the
 * save. Each load ends in onLoadUsedDrugs, which refreshes the adapter. The save click passes the
 * adapter's selection list to the presenter.
 */
package com.talvira.health.medicalrecord.view.prescription.userdDrug

import android.os.Bundle
import android.view.View

import com.talvira.common.base.BaseActivity
import com.talvira.common.entities.DrugEntity
import com.talvira.common.widget.EmptyLayout
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.initLinearManager

import android.support.v7.widget.RecyclerView

class UsedDrugActivity : BaseActivity<UsedDrugContract.IPresenter>(), UsedDrugContract.IView {

    private val mEmptyLayout by lazy{ findViewById<View>(R.id.mr_empty_layout) as EmptyLayout}
    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }
    private val mAdapter: UsedDrugAdapter by lazy { UsedDrugAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_used_drug)
    }

    override fun setupView() {
        setupToolbar(true)
        mRecyclerView.initLinearManager(mAdapter)
    }

    override fun setupEvent() {
        mEmptyLayout.onEmptyLayoutListener = object : EmptyLayout.OnEmptyLayoutListener {
            override fun onReloadClick(layout: EmptyLayout): Boolean {
                val autoId = intent.getAutoId()
                // Reload repeats the same request as setupData, with the same course id.
                mPresenter.loadUsedDrugs(autoId)
                return true
            }
        }
    }

    override fun setupData() {
        val autoId = intent.getAutoId()
        mPresenter.loadUsedDrugs(autoId)
    }

    override fun onLoadUsedDrugs(data: List<DrugEntity>) {
        // A failed request also arrives here, as an empty list, and the empty layout is handed the
        // same list the adapter gets.
        mEmptyLayout.changeStatusWithList(data)
        mAdapter.data = data
        // A full refresh is needed because the adapter rebuilds its grouped rows from data
        // whenever it is asked for its count.
        mAdapter.notifyDataSetChanged()
    }

    override fun setupPresenter(): UsedDrugContract.IPresenter {
        return UsedDrugPresenter(this)
    }

    fun onBtnSaveClick(view: View) {
        // The presenter writes to the course before returning, so the screen can close straight
        // after.
        mPresenter.saveUsedDrugs(intent.getAutoId(), mAdapter.selectList)
        finish()
    }
}
