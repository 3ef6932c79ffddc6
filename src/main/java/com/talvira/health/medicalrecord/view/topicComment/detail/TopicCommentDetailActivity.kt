/*
 * Edits one stored course record, picked by the autoId carried in the launching Intent. The record
 * holds a day number, a free-text detail and a symptom list grouped under headers. Each onResume
 * asks the presenter to reload the record, and the presenter answers through onLoadCourse and
 * onLoadSymptom. The adapter's data list is the working copy that row deletions change.
 * onBtnSaveClick hands that list, the detail text and the shown day number back to the presenter
 * to persist.
 */
package com.talvira.health.medicalrecord.view.topicComment.detail

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.view.topicComment.TopicCommentActivity
import com.talvira.health.medicalrecord.viewModel.TopicCommentViewModel
import com.talvira.health.medicalrecord.widget.TopicCommentDayNumPicker

/**
 * 随访详情界面
 */
class TopicCommentDetailActivity : BaseActivity<TopicCommentDetailContract.IPresenter>(),
    TopicCommentDetailContract.IView {
    /**
     * The adapter's data list is what onBtnSaveClick passes to the presenter, so removals made in
     * the list are what gets saved.
     */
    private val mAdapter by lazy { TopicCommentDetailAdapter() }
    private val mDetailEditText by lazy { findViewById<View>(R.id.mr_detail_et) as EditText }
    private val mDayNumTextView by lazy { findViewById<View>(R.id.mr_day_num_tv) as TextView }
    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_topic_comment_detail)
    }

    override fun setupView() {
        setupToolbar(true)
        mRecyclerView.initLinearManager(mAdapter)
    }

    override fun setupEvent() {
        // The footer's add button opens TopicCommentActivity for the same autoId with "gotoDetail"
        // set to false; returning here triggers onResume, which reloads the list.
        mAdapter.onAddButtonClickListener = View.OnClickListener {
            val intent = Intent(mActivity, TopicCommentActivity::class.java)
            intent.setAutoId(getIntent().getAutoId())
            intent.putExtra("gotoDetail", false)
            startActivity(intent)
        }
    }

    override fun setupData() {
    }

    override fun setupPresenter(): TopicCommentDetailContract.IPresenter {
        return TopicCommentDetailPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the day number and symptom list are replaced by stored values
        // and unsaved list deletions are lost.
        mPresenter.loadCourse(intent.getAutoId())
    }

    override fun onLoadCourse(topicCommentViewModel: TopicCommentViewModel, detail: String?) {
        mDayNumTextView.text = topicCommentViewModel.dayNum
        // A null stored detail leaves whatever the EditText already holds.
        if (detail != null) {
            mDetailEditText.setText(detail)
        }
    }

    override fun onLoadSymptom(data: MutableList<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>) {
        // Contents are replaced in place because the adapter's data is a val that save reads
        // directly.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The view argument is unused; a chosen day number only changes the label and is stored when
     * save reads the label's text.
     */
    fun onDayNumClick(view: View) {
        val picker = TopicCommentDayNumPicker(this)
        picker.show(this)
        picker.onDayNumSelectListener = object : TopicCommentDayNumPicker.OnDayNumSelectListener {
            override fun onDayNumSelect(dayNum: String) {
                mDayNumTextView.text = dayNum
            }
        }
    }

    /**
     * The whole adapter list is passed, including headers and footer; the presenter keeps only
     * type 1 rows.
     */
    fun onBtnSaveClick(view: View) {
        mPresenter.save(intent.getAutoId(), mDetailEditText.text.toString(), mDayNumTextView.text.toString(), mAdapter.data)
    }
}
