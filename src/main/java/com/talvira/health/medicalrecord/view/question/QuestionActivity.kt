/*
 * Shows one questionnaire as a scrolling list of header, question and answer rows, with buttons
 * that depend on whether a doctor suggestion exists. The questionnaire id and an optional
 * user-specific id come from intent extras and go to the presenter in setupData. The presenter
 * answers first through onLoadQuestionItem, which fills the adapter, and then through
 * onLoadQuestionComplete, which stores the model and sets which controls show. The add button
 * returns the loaded id and name as the activity result, which callers read back with the
 * companion helpers.
 */
package com.talvira.health.medicalrecord.view.question

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.initLinearManagerWithoutDivider
import com.talvira.health.medicalrecord.model.QuestionnaireModel
import com.talvira.health.medicalrecord.view.question.comment.CommentQuestionActivity
import com.talvira.health.medicalrecord.viewModel.QuestionItemViewModel

class QuestionActivity : BaseActivity<QuestionContract.IPresenter>(), QuestionContract.IView {

    companion object {
        /**
         * onBtnAddClick writes under this key and getIdFromIntent reads it, so both sides stay
         * paired through this one value.
         */
        private var idKey = "id"

        private var nameKey = "name"

        /**
         * Returns 0 when the result carries no id extra.
         */
        fun getIdFromIntent(data: Intent): Long {
            return data.getLongExtra(idKey, 0)
        }

        fun getNameFromIntent(data: Intent): String {
            return data.getStringExtra(nameKey)
        }
    }

    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }

    private val mCommentLl by lazy { findViewById<View>(R.id.mr_comment_ll) }

    private val mCommentTextView by lazy { findViewById<View>(R.id.mr_comment_tv) as TextView }

    private val mAddButton by lazy { findViewById<View>(R.id.mr_add_btn) as Button }

    private val mCommentButton by lazy { findViewById<View>(R.id.mr_comment_btn) as Button }

    private val mAdapter = QuestionAdapter()

    /**
     * Reads the literal "id" extra; 0 if the launcher omitted it.
     */
    private val mQuestionId by lazy {
        intent.getLongExtra("id", 0)
    }

    /**
     * 0 when absent; the presenter sends 0 as null, so a missing extra means no user-specific
     * questionnaire.
     */
    private val mUserQuestionId by lazy {
        intent.getLongExtra("userQuestionId", 0)
    }

    /**
     * Stays null until onLoadQuestionComplete runs, and also if that call delivers null.
     */
    private var questionModel: QuestionnaireModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_question)
    }

    override fun setupView() {
        setupToolbar(true)

        mRecyclerView.initLinearManagerWithoutDivider(mAdapter)
    }

    override fun setupEvent() {
    }

    override fun setupData() {
        mPresenter.loadQuestion(mQuestionId, mUserQuestionId)
    }

    /**
     * Does nothing until a non-null model has loaded; then returns RESULT_OK with the model's id
     * and name under the companion keys and closes the screen.
     */
    fun onBtnAddClick(view: View) {
        questionModel?.let {
            val resultIntent = Intent()
            resultIntent.putExtra(idKey, it.id)
            resultIntent.putExtra(nameKey, it.name)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Sends the user-specific id, not the questionnaire id, under "questionId"; this may be 0 when
     * the extra was absent.
     */
    fun onBtnCommentClick(view: View) {
        startActivity(Intent(this, CommentQuestionActivity::class.java).apply {
            putExtra("questionId", mUserQuestionId)
        })
    }

    /**
     * Cases: no suggestion and userQuestionId 0 hides the comment button and keeps add; no
     * suggestion and non-zero id hides add and keeps comment; the comment area hides in both. With
     * a suggestion, both buttons hide and the text shows. A null model only clears questionModel
     * and leaves the views unchanged.
     */
    override fun onLoadQuestionComplete(model: QuestionnaireModel?) {
        questionModel = model
        model?.let {
            if (TextUtils.isEmpty(it.doctorSuggest)) {
                if (mUserQuestionId == 0L) {
                    mCommentButton.visibility = View.GONE
                } else {
                    mAddButton.visibility = View.GONE
                }
                mCommentLl.visibility = View.GONE
            } else {
                mAddButton.visibility = View.GONE
                mCommentButton.visibility = View.GONE
                mCommentTextView.text = it.doctorSuggest
            }
        }
    }

    /**
     * Replaces all rows rather than appending, so a second load does not duplicate the list, and
     * redraws the whole list.
     */
    override fun onLoadQuestionItem(models: MutableList<QuestionItemViewModel>) {
        mAdapter.questionItemViewModels.clear()
        mAdapter.questionItemViewModels.addAll(models)
        mAdapter.notifyDataSetChanged()
    }

    override fun setupPresenter(): QuestionContract.IPresenter {
        return QuestionPresenter(this)
    }
}
