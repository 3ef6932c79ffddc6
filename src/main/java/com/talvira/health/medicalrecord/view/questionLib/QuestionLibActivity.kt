/*
 * Shows a pageable, pull-to-refresh list of questionnaires and opens the tapped one in
 * QuestionActivity. RefreshLayout's refresh and load-more gestures go to the presenter. The
 * presenter answers through onRefresh or onLoadMore with a page of QuestionnaireModel or null.
 * Those callbacks update the adapter's shared questions list, the empty layout and the
 * no-more-data flag. A result coming back from QuestionActivity is passed on to this activity's
 * own caller.
 */
package com.talvira.health.medicalrecord.view.questionLib

import android.view.View
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.talvira.common.base.BaseActivity
import com.talvira.common.config.AppConfig
import com.talvira.common.widget.EmptyLayout
import com.talvira.common.widget.RefreshLayout
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.model.QuestionnaireModel
import com.talvira.health.medicalrecord.view.question.QuestionActivity

class QuestionLibActivity : BaseActivity<QuestionLibContract.IPresenter>(), QuestionLibContract.IView, RefreshLayout.OnRefreshListener, RefreshLayout.OnLoadMoreListener {

    /**
     * Matches the QuestionActivity launch in setupEvent with its result in onActivityResult.
     */
    private val QUESTION_REQUEST_CODE=10

    private val mRefreshLayout by lazy { findViewById<View>(R.id.mr_refresh_layout) as RefreshLayout }

    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }

    private val mEmptyLayout by lazy { findViewById<View>(R.id.mr_empty_layout) as EmptyLayout }

    private val mAdapter = QuestionLibAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_question_lib)
    }

    override fun setupView() {
        setupToolbar(true)
        mRefreshLayout.onRefreshListener = this
        mRefreshLayout.onLoadMoreListener = this
        mRefreshLayout.bindEmptyLayout(mEmptyLayout)
        mRecyclerView.initLinearManager(mAdapter)
    }

    override fun setupEvent() {
        // The position indexes mAdapter.questions, the same list the adapter draws from, so
        // QuestionActivity receives the tapped row's id under the key "id".
        mAdapter.setOnItemClickListener{_,position->
            val model = mAdapter.questions[position]
            val intent =Intent(mActivity,QuestionActivity::class.java)
            intent.putExtra("id",model.id)
            startActivityForResult(intent,QUESTION_REQUEST_CODE)
        }
    }

    override fun setupData() = Unit

    override fun onStartLoadMore() {
        mPresenter.loadMore()
    }

    override fun onStartRefreshing() {
        mPresenter.refresh()
    }

    override fun setupPresenter(): QuestionLibContract.IPresenter = QuestionLibPresenter(this)

    override fun onRefresh(data: List<QuestionnaireModel>?) {
        // A null page leaves the rows already shown in place, while a list replaces them all.
        if (data != null) {
            mAdapter.questions.clear()
            mAdapter.questions.addAll(data)
            mAdapter.notifyDataSetChanged()
        }
        mEmptyLayout.changeStatusWithList(data)
        mRefreshLayout.endRefreshing()
        // A page shorter than AppConfig.ROW is taken as the last one. For example, if ROW is 10
        // and 7 rows arrive, load-more turns off. A null page turns it off too.
        mRefreshLayout.setNoMoreData(data==null||data.size<AppConfig.ROW)
    }

    override fun onLoadMore(data: List<QuestionnaireModel>?) {
        if (data != null) {
            // Appends after the existing rows; only onRefresh clears them.
            mAdapter.questions.addAll(data)
            mAdapter.notifyDataSetChanged()
        }
        mRefreshLayout.endLoadMoreing()
        mRefreshLayout.setNoMoreData(data==null||data.size<AppConfig.ROW)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data is forwarded to this activity's caller, and the list
        // then closes. Any other result keeps it open.
        if (requestCode==QUESTION_REQUEST_CODE&&resultCode== Activity.RESULT_OK &&data!=null){
            setResult(Activity.RESULT_OK,data)
            finish()
        }
    }
}
