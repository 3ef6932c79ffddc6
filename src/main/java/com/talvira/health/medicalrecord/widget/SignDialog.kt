/*
 * Shows a dialog with a text field, cancel and save buttons, and a settable title and hint. Save
 * is enabled only while the field holds text. Pressing save passes the text to the listener and
 * closes the dialog, while cancel only closes it.
 */
package com.talvira.health.medicalrecord.widget

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.talvira.health.medicalrecord.R

class SignDialog(context: Context) : Dialog(context, R.style.Dialog) {
    /**
     * Setting hint or title also writes it to the view. The initial defaults stay in the fields
     * and are not pushed to the views, so until the first assignment the views show whatever the
     * layout gives them.
     */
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

    /**
     * Views are looked up on first use. The init block calls setContentView before any of them is
     * touched, so the lookups find the inflated layout.
     */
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

    init {
        setContentView(R.layout.mr_sign_dialog)
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This runs only when the text changes, so the save button's state before any
                // typing comes from the layout.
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
            // With a null listener the text is dropped, but the dialog still closes.
            onEditSignDialogListener?.onEditSignDialogSave(mEditText.text.toString())
            dismiss()
        }
    }


    interface OnEditSignDialogListener {
        fun onEditSignDialogSave(followSymptom: String)
    }
}
