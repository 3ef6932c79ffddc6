/*
 * Shows a full-width dialog that collects one line of text and passes it to an optional listener
 * when the user saves. The constructor inflates the layout and wires the text watcher and both
 * buttons. Both buttons dismiss the dialog. The title and hint setters write their values straight
 * into the lazily found views.
 */
package com.talvira.health.medicalrecord.view.topicComment

import android.view.View
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.talvira.health.medicalrecord.R

class TopicCommentDialog : Dialog {

    var title: String = "添加症状"
        set(value) {
            field = value
            // The setter only runs on assignment, so the default value is never pushed here; the
            // layout's own text shows until a caller sets title.
            mTitleTextView.text = value
        }

    var hint: String = "症状"
        set(value) {
            field = value
            mEditText.hint = value
        }

    /**
     * These views are looked up on first access, which works only because the constructor calls
     * setContentView before touching any of them.
     */
    private val mEditText by lazy { findViewById<View>(R.id.mr_edit_text) as EditText }
    private val mCancelButton by lazy { findViewById<View>(R.id.mr_cancel_btn) as Button }
    private val mSaveButton by lazy { findViewById<View>(R.id.mr_save_btn) as Button }
    private val mTitleTextView by lazy { findViewById<View>(R.id.mr_title_text_view) as TextView }

    var onAddTopicCommentDialogListener: OnAddTopicCommentDialogListener? = null

    constructor(context: Context) : super(context, R.style.Dialog) {
        setContentView(R.layout.mr_topic_comment_dialog)
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The watcher only fires on edits, so the save button's state before the first
                // keystroke comes from the layout.
                mSaveButton.isEnabled = mEditText.text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mCancelButton.setOnClickListener {
            dismiss()
        }
        mSaveButton.setOnClickListener {
            // With no listener set, save just dismisses and the text is dropped.
            onAddTopicCommentDialogListener?.onAddTopicCommentDialogSave(mEditText.text.toString())
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Runs on every show, after super.show(), making the window span the screen width and wrap
        // its content height.
        val lp = window!!.attributes
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
    }

    interface OnAddTopicCommentDialogListener {
        fun onAddTopicCommentDialogSave(followSymptom: String)
    }

}
