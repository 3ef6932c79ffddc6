/*
 * Shows a medical record's patient summary, follow-up details and record time inside a frame, and
 * turns taps on those rows into screens for patient info, for viewing or adding a follow-up, and
 * for the patient's history. The constructors inflate the layout and attach four click listeners,
 * and assigning medicalViewModel then fills the text views through setupData. Each listener reads
 * the current medicalViewModel at tap time, so a tap before a model is assigned does nothing. The
 * isUpload flag decides both whether the patient-info screen opens and whether the add-follow-up
 * button is hidden.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talvira.framework.utils.fmt2SexName
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.view.followUp.FollowUpActivity
import com.talvira.health.medicalrecord.view.medicalHistory.MedicalHistoryActivity
import com.talvira.health.medicalrecord.view.patientInfo.PatientInfoActivity
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

class MedicalInfoLayout : FrameLayout {

    /**
     * Assigning a model, even the same one again, rebuilds the displayed text at once; assigning
     * null keeps what was shown before, since setupData does nothing without a model.
     */
    var medicalViewModel: MedicalRecordViewModel? = null
        set(value) {
            field = value
            setupData()
        }

    /**
     * Each view is looked up on first access, which the constructors trigger only after inflating
     * the layout, so the inflate call must stay first.
     */
    private val mr_patient_history_tv: TextView by lazy { findViewById<TextView>(R.id.mr_patient_history_tv) }
    private val mr_patient_info_tag_tv: TextView by lazy { findViewById<TextView>(R.id.mr_patient_info_tag_tv) }
    private val mr_patient_info_tv: TextView by lazy { findViewById<TextView>(R.id.mr_patient_info_tv) }
    private val mr_follow_up_tag_tv: TextView by lazy { findViewById<TextView>(R.id.mr_follow_up_tag_tv) }
    private val mr_follow_up_date_tv: TextView by lazy { findViewById<TextView>(R.id.mr_follow_up_date_tv) }
    private val mr_follow_up_content_tv: TextView by lazy { findViewById<TextView>(R.id.mr_follow_up_content_tv) }
    private val mr_follow_up_question_tv: TextView by lazy { findViewById<TextView>(R.id.mr_follow_up_question_tv) }
    private val mr_follow_up_check_option_tv: TextView by lazy { findViewById<TextView>(R.id.mr_follow_up_check_option_tv) }
    private val mr_patient_medical_time_tv: TextView by lazy { findViewById<TextView>(R.id.mr_patient_medical_time_tv) }
    private val mr_follow_up_add_tv: View by lazy { findViewById<View>(R.id.mr_follow_up_add_tv) }

    /**
     * Shared by the patient info text and its tag; opens the patient info screen for this record
     * only while isUpload is false.
     */
    private val onPatientInfoClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            medicalViewModel?.let {
                if (!it.isUpload) {
                    context.startActivity(Intent(context, PatientInfoActivity::class.java).setAutoId(it.autoId))
                }
            }
        }
    }
    /**
     * Shared by the follow-up content, date and tag rows to open the follow-up screen for this
     * record.
     */
    private val onFollowUpClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            medicalViewModel?.let {
                context.startActivity(Intent(context, FollowUpActivity::class.java).setAutoId(it.autoId))
            }
        }
    }
    /**
     * Opens the same follow-up screen as onFollowUpClickListener but adds the isNew extra set to
     * true.
     */
    private val onAddFollowUpClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            medicalViewModel?.let {
                context.startActivity(Intent(context, FollowUpActivity::class.java).setAutoId(it.autoId).putExtra("isNew", true))
            }
        }
    }
    private val onPatientHistoryClickListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            medicalViewModel?.let {
                // A patientId of "0" is taken as no linked patient, so the tap is ignored; any
                // other value is passed on as the patientId extra.
                if (it.patientId != "0") {
                    context.startActivity(Intent(context, MedicalHistoryActivity::class.java).putExtra("patientId", it.patientId))
                }
            }
        }
    }

    /**
     * Used when the view is built in code; its body matches the XML constructor, so any change to
     * the listener wiring must be made in both.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.mr_medical_info_layout, this, true)
        mr_patient_info_tv.setOnClickListener(onPatientInfoClickListener)
        mr_patient_info_tag_tv.setOnClickListener(onPatientInfoClickListener)
        mr_follow_up_content_tv.setOnClickListener(onFollowUpClickListener)
        mr_follow_up_date_tv.setOnClickListener(onFollowUpClickListener)
        mr_follow_up_add_tv.setOnClickListener(onAddFollowUpClickListener)
        mr_follow_up_tag_tv.setOnClickListener(onFollowUpClickListener)

        mr_patient_history_tv.setOnClickListener(onPatientHistoryClickListener)
    }

    /**
     * Used when the view is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.mr_medical_info_layout, this, true)
        mr_patient_info_tv.setOnClickListener(onPatientInfoClickListener)
        mr_patient_info_tag_tv.setOnClickListener(onPatientInfoClickListener)
        mr_follow_up_content_tv.setOnClickListener(onFollowUpClickListener)
        mr_follow_up_date_tv.setOnClickListener(onFollowUpClickListener)
        mr_follow_up_add_tv.setOnClickListener(onAddFollowUpClickListener)
        mr_follow_up_tag_tv.setOnClickListener(onFollowUpClickListener)


        mr_patient_history_tv.setOnClickListener(onPatientHistoryClickListener)
    }

    private fun setupData() {
        medicalViewModel?.let {
            // Parts are appended in the order name, sex, age, each only when non-null; for name A
            // and age 30 with no sex, the text becomes 姓名：A 年龄：30 岁.
            var patientString = ""
            it.patientName?.let {
                patientString += ("姓名：" + it + " ")
            }
            it.patientSex?.let {
                patientString += ("性别：" + it.fmt2SexName() + " ")
            }
            it.patientAge?.let {
                patientString += ("年龄：" + it + " 岁")
            }
            // With none of the three fields set, a placeholder is shown instead of an empty row.
            if (patientString.isEmpty()) {
                patientString = "暂无数据"
            }
            mr_patient_info_tv.text = patientString


            // The optional rows below are only ever switched to visible here and never back, so
            // each keeps its layout visibility until its value arrives.
            it.followUpCheckOptions?.let {
                mr_follow_up_check_option_tv.visibility = View.VISIBLE
                mr_follow_up_check_option_tv.text = "检查项目：" + it
            }

            it.followUpContent?.let {
                mr_follow_up_content_tv.visibility = View.VISIBLE
                mr_follow_up_content_tv.text = medicalViewModel?.followUpContent
            }

            it.followUpDate?.let {
                mr_follow_up_date_tv.visibility = View.VISIBLE
                mr_follow_up_date_tv.text = it
            }

            it.followUpQuestion?.let {
                mr_follow_up_question_tv.visibility = View.VISIBLE
                mr_follow_up_question_tv.text = "问卷表：" + it
            }

            // Without a createTime the title keeps its layout text.
            it.createTime?.let {
                mr_patient_medical_time_tv.text = "患者病程（" + it + "）"
            }

            // The add-follow-up button is hidden for records that are not uploaded and otherwise
            // left as the layout set it; this is the reverse of the isUpload check in
            // onPatientInfoClickListener.
            if (!it.isUpload) {
                mr_follow_up_add_tv.visibility = View.GONE
            }
        }
    }
}
