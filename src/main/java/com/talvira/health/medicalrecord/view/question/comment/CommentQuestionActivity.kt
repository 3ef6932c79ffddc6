/*
 * Screen where a comment is written for a question. Setup fills the adapter with twelve fixed
 * advice phrases laid out as wrapping chips. Tapping a chip copies its phrase into the edit box.
 * The submit handler passes the box's text and the intent's question id to the presenter, which
 * does the checking and the network call.
 */
package com.talvira.health.medicalrecord.view.question.comment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.EditText

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R

class CommentQuestionActivity : BaseActivity<CommentQuestionContract.IPresenter>(),CommentQuestionContract.IView {

    private val adapter: CommentAdviseAdapter by lazy { CommentAdviseAdapter() }


    /**
     * Lazy, so the lookup waits until first use, which comes after setContentView has set the
     * layout.
     */
    private val editText:EditText by lazy { findViewById<EditText>(R.id.replay_edit_text) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_comment_question)
    }

    override fun setupView() {
        setupToolbar(true)
        // Chips sit left-aligned, at most eight per row, and the row breaker also marks positions
        // 2, 6 and 11 as break points, with rows filling the view width.
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(8)
                .setGravityResolver { Gravity.LEFT }
                .setRowBreaker { position ->
                    position == 6 || position == 11 || position == 2
                }
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW)
                .withLastRow(true)
                .build()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = chipsLayoutManager
        recyclerView.adapter = adapter
        val array = mutableListOf<String>()
        array.add("记得按时预约复诊。")
        array.add("建议您尽快安排预约时间前来复诊以便做下一步的诊断。")
        array.add("疗效不错，保持原方案继续治疗!")
        array.add("没有达到预期的治疗效果，需要调整方案。")
        array.add("如有任何疑问，请及时咨询我。")
        array.add("本次疗程已经结束，需要重新评估病情，请近期预约复诊。")
        array.add("您已经不需要前来复诊了，只要坚持按照疗程服药即可。")
        array.add("您不用担心，这是属于服用药物伴随的正常反应。")
        array.add("这可能是药物引起的副作用，建议您先停用药物3天观察")
        array.add("这可能是药物引起的副作用或是您对某种药物有过敏的情况。")
        array.add("您不用担心，这是属于服用药物伴随的正常现象")
        array.add("这可能是药物引起的不良反应或是您对某种药物有过敏的情况")
        adapter.array = array
    }

    override fun setupEvent() {
        // Picking a chip replaces the whole edit box text with that phrase rather than adding to
        // it.
        adapter.setOnItemClickListener{view, i ->
            editText.setText(adapter.array[i])
        }
    }

    override fun setupData() {
    }

    override fun setupPresenter() = CommentQuestionPresenter(this)

    fun onSubmitBtnClick(view: View){
        // A missing questionId extra falls back to 1.
        mPresenter.suggestQuestion(intent.getLongExtra("questionId",1L),editText.text.toString())
    }
}
