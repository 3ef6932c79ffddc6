/*
 * Screen that shows segment titles, the symptoms of the chosen segment, and the follow-up entries
 * of the chosen symptom. Data comes through the presenter in order: setupData asks for the course,
 * onLoadSegment sets the titles and asks for symptoms, and onLoadSymptom refills the symptom list
 * and replays the selection. A symptom click then fills the follow list from that symptom's
 * children. Saving goes to the presenter, and saveComplete may open the detail screen before
 * closing.
 */
package com.talvira.health.medicalrecord.view.topicComment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.talvira.common.base.BaseActivity
import com.talvira.common.base.BaseAdapter
import com.talvira.common.entities.CommonEntity
import com.talvira.common.widget.Segment
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.view.topicComment.detail.TopicCommentDetailActivity

class TopicCommentActivity : BaseActivity<TopicCommentContract.IPresenter>(), TopicCommentContract.IView {
    private val mSymptomRecyclerView by lazy { findViewById<View>(R.id.mr_symptom_recycler_view) as RecyclerView }
    private val mFollowSymptomRecyclerView by lazy { findViewById<View>(R.id.mr_follow_symptom_recycler_view) as RecyclerView }
    private val mSymptomAdapter by lazy { SymptomAdapter() }
    private val mFollowSymptomAdapter by lazy { FollowSymptomAdapter() }

    private val mSegment by lazy { findViewById<View>(R.id.mr_segment) as Segment }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_topic_comment)
    }

    override fun setupView() {
        setupToolbar(true)

        mSymptomRecyclerView.initLinearManager(mSymptomAdapter)
        mFollowSymptomRecyclerView.initLinearManager(mFollowSymptomAdapter)
    }

    override fun setupEvent() {
        mSymptomAdapter.setOnItemClickListener(object :
                BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The follow list is cleared first, so a symptom with null children leaves it
                // empty instead of keeping the previous symptom's entries.
                val children = mSymptomAdapter.getData()[position].children
                mFollowSymptomAdapter.getData().clear()
                children?.let { mFollowSymptomAdapter.getData().addAll(it) }
                mFollowSymptomAdapter.notifyDataSetChanged()
            }
        })

        mSegment.setOnSegmentSelectedListener(object : Segment.OnSegmentSelectedListener {
            override fun onSegmentSelected(index: Int) {
                // Each segment change reloads the symptoms for that index. onLoadSymptom then
                // keeps the same symptom position if the new list is long enough to hold it.
                mPresenter.loadSymptom(index)
            }
        })

        mFollowSymptomAdapter.onAddClickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                TopicCommentDialog(mActivity).apply {
                    onAddTopicCommentDialogListener = object : TopicCommentDialog.OnAddTopicCommentDialogListener {
                        override fun onAddTopicCommentDialogSave(followSymptom: String) {
                            // Sends the selected segment title, the selected symptom's value and
                            // key, and the typed text. It then requests the current segment's
                            // symptoms again, and that request goes through onLoadSymptom, which
                            // refills the follow list for the kept selection.
                            mPresenter.addFollowSymptom(mSegment.getTitle(mSegment.selectedIndex),
                                    mSymptomAdapter.getData()[mSymptomAdapter.selectionIndex].value,
                                    mSymptomAdapter.getData()[mSymptomAdapter.selectionIndex].key,
                                    followSymptom)

                            mPresenter.loadSymptom(mSegment.selectedIndex)
                        }
                    }
                }.show()
            }
        }
    }

    override fun setupData() {
        mPresenter.loadCourse(intent.getAutoId())
    }

    override fun setupPresenter(): TopicCommentContract.IPresenter {
        return TopicCommentPresenter(this)
    }

    override fun onLoadSegment(data: MutableList<String>) {
        mSegment.titles = data
        // Symptoms are requested only after the titles are set, so the first load uses the
        // segment's default index.
        mPresenter.loadSymptom(mSegment.defaultSelectedIndex)
    }

    override fun onLoadSymptom(data: MutableList<CommonEntity>) {
        mSymptomAdapter.getData().clear()
        mSymptomAdapter.getData().addAll(data)
        mSymptomAdapter.notifyDataSetChanged()
        // Replays a click at the retained selection index, so the same position is selected again
        // on the reloaded list when it still exists there.
        if (mSymptomAdapter.selectionIndex in mSymptomAdapter.getData().indices) {
            mSymptomAdapter.onItemClick(null, mSymptomAdapter.selectionIndex)
        } else {
            // When the kept index no longer fits, for example index 2 after a reload that returns
            // two entries, the follow list is emptied so it does not show stale entries.
            mFollowSymptomAdapter.getData().clear()
            mFollowSymptomAdapter.notifyDataSetChanged()
        }
    }

    override fun saveComplete() {
        // The detail screen opens unless the starting intent carries gotoDetail set to false. The
        // screen closes either way.
        if (intent.getBooleanExtra("gotoDetail", true)) {
            startActivity(Intent(this, TopicCommentDetailActivity::class.java).apply { setAutoId(intent.getAutoId()) })
        }
        finish()
    }

    fun onBtnSaveClick(view: View) {
        // Takes a View so it fits a click handler signature. Saving uses the same auto id from the
        // intent that loadCourse used.
        mPresenter.save(intent.getAutoId())
    }
}
