/*
 * An inline row of six preset level labels plus a custom option, bound to one CommonEntity whose
 * remark holds the chosen level. A preset tap writes that label's text to the remark. The custom
 * option opens a SignDialog and writes its saved text instead. Either path then notifies the
 * listener and passes this layout, so one handler can serve several rows.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talvira.common.entities.CommonEntity
import com.talvira.health.medicalrecord.R

class SignLevelLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    var commonEntity: CommonEntity? = null
    var onSignLevelChangedListener: OnSignLevelChangedListener? = null

    /**
     * If commonEntity is null, the remark is not written but the listener is still called.
     */
    private val onNormalLevelClicker = View.OnClickListener {
        it as TextView
        commonEntity?.remark = it.text.toString()
        onSignLevelChangedListener?.onSignLevelChanged(this)
    }

    private val onCustomLevelClicker = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // A new dialog is built for each click, with its default title and hint. Cancelling it
            // leaves both the remark and the listener untouched.
            val dialog = SignDialog(context)
            dialog.onEditSignDialogListener = object : SignDialog.OnEditSignDialogListener {
                override fun onEditSignDialogSave(followSymptom: String) {
                    commonEntity?.remark = followSymptom
                    // The qualified this is needed because a plain this here refers to the dialog
                    // listener object.
                    onSignLevelChangedListener?.onSignLevelChanged(this@SignLevelLayout)
                }
            }
            dialog.show()
        }
    }

    init {
        // With attachToRoot set to true, the inflated views are added under this FrameLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.mr_layout_sign_level, this, true)
        findViewById<View>(R.id.mr_level_1_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_2_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_3_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_4_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_5_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_6_tv).setOnClickListener(onNormalLevelClicker)
        findViewById<View>(R.id.mr_level_custom_tv).setOnClickListener(onCustomLevelClicker)
    }

    interface OnSignLevelChangedListener {
        fun onSignLevelChanged(signLevelLayout: SignLevelLayout)
    }
}
