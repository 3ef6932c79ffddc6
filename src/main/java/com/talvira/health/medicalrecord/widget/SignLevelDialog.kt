/*
 * Works like the plain symptom dialog but uses its own layout, which adds six preset level labels.
 * Tapping a label copies its text into the field; that fires the text watcher and so enables save.
 * Save hands the field's text to the listener and closes the dialog, and cancel only closes it. On
 * show, the window is widened to full width with a height that wraps the content.
 */
package com.talvira.health.medicalrecord.widget

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.talvira.health.medicalrecord.R

class SignLevelDialog(context: Context) : Dialog(context, R.style.Dialog) {
    var hint: String = "症状"
        set(value) {
            field = value
            mEditText.hint = value
        }

    var title: String = "添加症状"
        set(value) {
            field = value
            mTitleTextView.text = value
        }

    private val mEditText by lazy {
        findViewById<EditText>(R.id.mr_edit_text)
    }
    private val mCancelButton by lazy {
        findViewById<Button>(R.id.mr_cancel_btn)
    }
    private val mSaveButton by lazy {
        findViewById<Button>(R.id.mr_save_btn)
    }
    private val mTitleTextView by lazy {
        findViewById<TextView>(R.id.mr_title_text_view)
    }

    var onEditSignDialogListener: OnEditSignDialogListener? = null

    /**
     * Each view this is attached to must be a TextView, because the view is cast before its text
     * is read. setText replaces any typed text rather than appending to it.
     */
    private val onNormalLevelClicker = View.OnClickListener {
        it as TextView
        mEditText.setText(it.text.toString())
    }

    init {
        // This must run before the lazy view fields are used, since they look up ids in this
        // layout.
        setContentView(R.layout.mr_sign_level_dialog)
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text, for example after the user clears a preset, disables save again.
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
            onEditSignDialogListener?.onEditSignDialogSave(mEditText.text.toString())
            dismiss()
        }
        // The six preset labels share one listener, and only the clicked view's text differs
        // between them.
        findViewById<View>(R.id.mr_level_1_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_2_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_3_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_4_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_5_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_6_tv).setOnClickListener(onNormalLevelClicker)
    }

    override fun show() {
        super.show()
        // The sizes are changed after super.show() and then written back to the window, giving
        // full width and a height that wraps the content.
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
    }

    interface OnEditSignDialogListener {
        fun onEditSignDialogSave(followSymptom: String)
    }
}
