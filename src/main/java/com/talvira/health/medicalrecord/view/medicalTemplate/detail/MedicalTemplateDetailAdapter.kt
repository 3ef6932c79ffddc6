/*
 * Shows a medical record template as a list in which row 0 is always a follow-up summary and each
 * later row is the course at index row minus 1 in the assigned MedicalRecordViewModel.
 * getItemViewType gives row 0 the type 10 and each other row its course type. onCreateViewHolder
 * picks a custom layout for each of the six course types and inflates the follow-up layout for any
 * other type. Binding either hands the course to that layout or fills the follow-up text views. A
 * click opens the editor activity that matches the row's type.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.MedicalCourseType
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.view.auditReport.AuditReportActivity
import com.talvira.health.medicalrecord.view.diagnose.DiagnoseActivity
import com.talvira.health.medicalrecord.view.followUp.FollowUpActivity
import com.talvira.health.medicalrecord.view.medicalPhoto.MedicalPhotoActivity
import com.talvira.health.medicalrecord.view.prescription.PrescriptionActivity
import com.talvira.health.medicalrecord.view.sign.SignActivity
import com.talvira.health.medicalrecord.view.topicComment.TopicCommentActivity
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel
import com.talvira.health.medicalrecord.widget.MedicalEditAuditReportLayout
import com.talvira.health.medicalrecord.widget.MedicalEditDiagnoseLayout
import com.talvira.health.medicalrecord.widget.MedicalEditImageLayout
import com.talvira.health.medicalrecord.widget.MedicalEditPrescriptionLayout
import com.talvira.health.medicalrecord.widget.MedicalEditSignLayout
import com.talvira.health.medicalrecord.widget.MedicalEditTopicCommentLayout

import java.lang.ref.WeakReference

class MedicalTemplateDetailAdapter(activity: Activity) : BaseAdapter<BaseViewHolder>() {
    /**
     * Held weakly so the adapter does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private val mActivity: WeakReference<Activity?> =
        WeakReference<Activity?>(activity)

    /**
     * Assigning the model, or null, redraws every row; with null the list holds only the follow-up
     * row.
     */
    var medicalRecordViewModel: MedicalRecordViewModel? = null
        set(medicalRecordViewModel) {
            field = medicalRecordViewModel
            notifyDataSetChanged()
        }

    /**
     * The view type is read with the raw adapter position, and only then is the position shifted
     * to index courses.
     */
    override fun onBindViewHolderWrapper(vh: BaseViewHolder?, position: Int) {
        val type = getItemViewType(position)

        // Example: adapter position 3 binds courses[2].
        val position = position - 1         // 去掉随访

        // Each course branch casts itemView to the layout that onCreateViewHolder built for the
        // same type, so the two type checks must stay in step or the cast throws
        // ClassCastException.
        if (type == MedicalCourseType.Photo.type)
        {
            if (vh != null) {
                val layout = vh.itemView as MedicalEditImageLayout
                medicalRecordViewModel?.let {
                    layout.courseViewModel = it.courses[position]
                }
            }
        }
        else if (type == MedicalCourseType.TopicComment.type)
        {
            if (vh != null) {
                val layout = vh.itemView as MedicalEditTopicCommentLayout
                medicalRecordViewModel?.let {
                    layout.courseViewModel = it.courses[position]
                }
            }
        }
        else if (type == MedicalCourseType.Sign.type)
        {
            if (vh != null) {
                val layout = vh.itemView as MedicalEditSignLayout
                medicalRecordViewModel?.let {
                    layout.courseViewModel = it.courses[position]
                }
            }
        }
        else if (type == MedicalCourseType.AuditReport.type)
        {
            if (vh != null) {
                val layout = vh.itemView as MedicalEditAuditReportLayout
                medicalRecordViewModel?.let {
                    layout.courseViewModel = it.courses[position]
                }
            }
        }
        else if (type == MedicalCourseType.Diagnose.type)
        {
            if (vh != null) {
                val layout = vh.itemView as MedicalEditDiagnoseLayout
                medicalRecordViewModel?.let {
                    layout.courseViewModel = it.courses[position]
                }
            }
        }
        else if (type == MedicalCourseType.Prescription.type)
        {
            if (vh != null) {
                val layout = vh.itemView as MedicalEditPrescriptionLayout
                medicalRecordViewModel?.let {
                    layout.courseViewModel = it.courses[position]
                }
            }
        }
        else if (type == 10 && vh != null)        // 随访
        {
            // With no model, row 0 keeps whatever its views already show.
            val medical = medicalRecordViewModel ?: return

            // The views are looked up by id on each bind, because this row uses the plain inflated
            // layout and not a custom widget.
            val mr_follow_up_date_tv = vh.findViewById<TextView>(R.id.mr_follow_up_date_tv)
            val mr_follow_up_content_tv = vh.findViewById<TextView>(R.id.mr_follow_up_content_tv)
            val mr_follow_up_question_tv = vh.findViewById<TextView>(R.id.mr_follow_up_question_tv)
            val mr_follow_up_check_option_tv = vh.findViewById<TextView>(R.id.mr_follow_up_check_option_tv)

            val checkOptions = medical.followUpCheckOptions
            // A view is made visible only when its value is non-empty. A null or empty value
            // hides that view.
            if (checkOptions != null && checkOptions.length > 0) {
                mr_follow_up_check_option_tv.setVisibility(View.VISIBLE)
                // The stored options are shown after a fixed Chinese label; the question line does
                // the same.
                mr_follow_up_check_option_tv.setText("检查项目：" + checkOptions)
            } else {
                mr_follow_up_check_option_tv.setVisibility(View.GONE)
            }

            val content = medical.followUpContent
            if (content != null && content.length > 0) {
                mr_follow_up_content_tv.setVisibility(View.VISIBLE)
                mr_follow_up_content_tv.setText(medical.followUpContent)
            } else {
                mr_follow_up_content_tv.setVisibility(View.GONE)
            }

            val templateDate = medical.followUpTemplateDate
            if (templateDate != null && templateDate.length > 0) {
                mr_follow_up_date_tv.setVisibility(View.VISIBLE)
                // The stored value is a day count, shown with a "days later" suffix, so "7"
                // becomes "7 天后".
                mr_follow_up_date_tv.setText(templateDate + " 天后")
            } else {
                mr_follow_up_date_tv.setVisibility(View.GONE)
            }

            val question = medical.followUpQuestion
            if (question != null && question.length > 0) {
                mr_follow_up_question_tv.setVisibility(View.VISIBLE)
                mr_follow_up_question_tv.setText("问卷表：" + question)
            } else {
                mr_follow_up_question_tv.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Opens the activity for the clicked row: a course editor with the course's autoId, or the
     * follow-up screen.
     */
    override fun onItemClick(v: View?, position: Int) {
        // Ignores positions past the end, which can happen if the click arrives after the list has
        // shrunk.
        if (position >= itemCount)
        {
            return
        }

        val medicalRecordViewModel = medicalRecordViewModel
        // An uploaded record opens nothing at all, so the follow-up row does not open either.
        if (medicalRecordViewModel != null && medicalRecordViewModel.isUpload) { return }

        val position = position - 1         // 去掉随访
        // Adding 1 back gives the raw position for getItemViewType. Example: a click on row 2
        // reads courses[1].type and then launches with courses[1].autoId.
        val type = getItemViewType(position + 1)
        var targetClass: Class<*>? = null
        if (type == MedicalCourseType.Photo.type) {
            targetClass = MedicalPhotoActivity::class.java
        } else if (type == MedicalCourseType.TopicComment.type) {
            targetClass = TopicCommentActivity::class.java
        } else if (type == MedicalCourseType.Sign.type) {
            targetClass = SignActivity::class.java
        } else if (type == MedicalCourseType.AuditReport.type) {
            targetClass = AuditReportActivity::class.java
        } else if (type == MedicalCourseType.Diagnose.type) {
            targetClass = DiagnoseActivity::class.java
        } else if (type == MedicalCourseType.Prescription.type) {
            targetClass = PrescriptionActivity::class.java
        }

        // A course screen starts only when there is a model and the type matched one of the six
        // classes.
        val course = medicalRecordViewModel?.courses
        if (course != null && targetClass != null) {
            val autoId = course[position].autoId
            val intent = Intent(mActivity.get(), targetClass)
            intent.setAutoId(autoId)
            mActivity.get()!!.startActivity(intent)
        }

        // Row 0 (type 10), and any course whose type matches no class, opens FollowUpActivity for
        // the whole record. That screen gets the record's autoId and is flagged as an existing
        // template, not a new one.
        if (targetClass == null) {
            val intent = Intent(mActivity.get(), FollowUpActivity::class.java)
            intent.setAutoId(medicalRecordViewModel?.autoId)
            intent.putExtra("isTemplate", true)
            intent.putExtra("isNew", false)
            mActivity.get()?.startActivity(intent)
        }
    }

    /**
     * parent must be non-null, since its context builds every view.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val context = parent!!.context
        var vh: BaseViewHolder
        if (viewType == MedicalCourseType.Photo.type)
        {
            vh = BaseViewHolder(MedicalEditImageLayout(context))
        }
        else if (viewType == MedicalCourseType.TopicComment.type)
        {
            vh = BaseViewHolder(MedicalEditTopicCommentLayout(context))
        }
        else if (viewType == MedicalCourseType.Sign.type)
        {
            vh = BaseViewHolder(MedicalEditSignLayout(context))
        }
        else if (viewType == MedicalCourseType.AuditReport.type)
        {
            vh = BaseViewHolder(MedicalEditAuditReportLayout(context))
        }
        else if (viewType == MedicalCourseType.Diagnose.type)
        {
            vh = BaseViewHolder(MedicalEditDiagnoseLayout(context))
        }
        else if (viewType == MedicalCourseType.Prescription.type)
        {
            vh = BaseViewHolder(MedicalEditPrescriptionLayout(context))
        }
        else    // 随访
        {
            // Every type other than the six course types lands here, including 10 and the -1
            // returned when there is no model.
            vh = BaseViewHolder(parent, R.layout.mr_item_medical_template_follow_up)
        }
        return vh
    }

    /**
     * One more than the course count, for the follow-up row, so the count is never below 1.
     */
    override fun getItemCount(): Int {
        val size = if (medicalRecordViewModel != null)
            medicalRecordViewModel!!.courses.size
        else
            0
        return size + 1                             // + 随访
    }

    override fun getItemViewType(position: Int): Int {
        // Row 0 is checked before the model, so it is always the follow-up row even when there is
        // no model.
        if (position == 0){
            return 10                       // 随访
        } else if (medicalRecordViewModel == null) {
            return -1
        }

        val position = position - 1

        // Rows after 0 map to courses[position - 1]; each course's own type value chooses its
        // layout.
        return medicalRecordViewModel!!.courses[position].type
    }

}
