/*
 * Drives a list with one header row followed by one row per course in a MedicalRecordViewModel.
 * getItemCount and getItemViewType map positions onto the model's courses list, onCreateViewHolder
 * builds a layout for each course type, and onBindViewHolderWrapper hands each row its course.
 * Tapping a course row opens the screen for that course type, passing the course's autoId. The
 * model is the only shared state, and replacing it redraws every row.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.MedicalCourseType
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.view.auditReport.AuditReportActivity
import com.talvira.health.medicalrecord.view.diagnose.DiagnoseActivity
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
import com.talvira.health.medicalrecord.widget.MedicalInfoLayout

import java.lang.ref.WeakReference

/**
 * Row 0 is the header. Row n (n ≥ 1) shows courses[n - 1], so every per-row lookup subtracts one.
 */
class MedicalEditAdapter(activity: Activity) : BaseAdapter<BaseViewHolder>() {
    /**
     * Held weakly so the adapter does not keep the activity from being garbage collected; get()
     * returns null after collection.
     */
    private val mActivity: WeakReference<Activity> = WeakReference(activity)

    var medicalRecordViewModel: MedicalRecordViewModel? = null
        set(value) {
            field = value
            // Row count, row types and bindings all read from this model, so assigning a new model
            // or null refreshes every row.
            notifyDataSetChanged()
        }

    /**
     * Each branch casts itemView to the layout class that onCreateViewHolder built for the same
     * type, so the two when blocks must list matching types. With no model set, course rows are
     * left unbound.
     */
    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {

        when (getItemViewType(position)) {
            MedicalCourseType.Photo.type -> {
                if (holder != null) {
                    val layout = holder.itemView as MedicalEditImageLayout
                    medicalRecordViewModel?.let {
                        // For example, position 3 binds courses[2].
                        layout.courseViewModel = it.courses[position - 1]
                    }
                }
            }
            MedicalCourseType.TopicComment.type -> {
                if (holder != null) {
                    val layout = holder.itemView as MedicalEditTopicCommentLayout
                    medicalRecordViewModel?.let {
                        layout.courseViewModel = it.courses[position - 1]
                    }
                }
            }
            MedicalCourseType.Sign.type -> {
                if (holder != null) {
                    val layout = holder.itemView as MedicalEditSignLayout
                    medicalRecordViewModel?.let {
                        layout.courseViewModel = it.courses[position - 1]
                    }
                }
            }
            MedicalCourseType.AuditReport.type -> {
                if (holder != null) {
                    val layout = holder.itemView as MedicalEditAuditReportLayout
                    medicalRecordViewModel?.let {
                        layout.courseViewModel = it.courses[position - 1]
                    }
                }
            }
            MedicalCourseType.Diagnose.type -> {
                if (holder != null) {
                    val layout = holder.itemView as MedicalEditDiagnoseLayout
                    medicalRecordViewModel?.let {
                        layout.courseViewModel = it.courses[position - 1]
                    }
                }
            }
            MedicalCourseType.Prescription.type -> {
                if (holder != null) {
                    val layout = holder.itemView as MedicalEditPrescriptionLayout
                    medicalRecordViewModel?.let {
                        layout.courseViewModel = it.courses[position - 1]
                    }
                }
            }
            // Header row: finds MedicalInfoLayout inside the inflated header layout and gives it
            // the whole model, which may be null.
            10 -> {
                holder?.let {
                    val medical = it.findViewById<MedicalInfoLayout>(R.id.mr_medical_info_layout)
                    medical.medicalViewModel = medicalRecordViewModel
                }
            }
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Clicks are ignored while the model reports isUpload. Positions at or beyond itemCount,
        // such as a footer row added by a wrapper, are skipped.
        if (position < itemCount && (medicalRecordViewModel == null || !medicalRecordViewModel!!.isUpload)) {
            val itemPosition = position - 1
            var destinationClass: Class<*>? = null
            val viewType = getItemViewType(position)
            // The header (type 10) and any unlisted type leave destinationClass null, so no screen
            // opens for them.
            when (viewType) {
                MedicalCourseType.Photo.type -> destinationClass = MedicalPhotoActivity::class.java
                MedicalCourseType.TopicComment.type -> destinationClass = TopicCommentActivity::class.java
                MedicalCourseType.Sign.type -> destinationClass = SignActivity::class.java
                MedicalCourseType.AuditReport.type -> destinationClass = AuditReportActivity::class.java
                MedicalCourseType.Diagnose.type -> destinationClass = DiagnoseActivity::class.java
                MedicalCourseType.Prescription.type -> destinationClass = PrescriptionActivity::class.java
            }
            val courses = medicalRecordViewModel?.courses
            if (courses != null && destinationClass != null) {
                // The course's autoId is the only value put on the intent, attached through
                // setAutoId.
                val autoId = courses[itemPosition].autoId
                val intent = Intent(mActivity.get(), destinationClass)
                intent.setAutoId(autoId)
                mActivity.get()!!.startActivity(intent)
            }
        }
    }

    /**
     * Course types get views built in code. Any other type, including the header's 10 and the -1
     * returned when no model is set, inflates the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val context = parent!!.context
        var holder: BaseViewHolder? = null
        when (viewType) {
            MedicalCourseType.Photo.type -> {
                val view = MedicalEditImageLayout(context)
                holder = BaseViewHolder(view)
            }
            MedicalCourseType.TopicComment.type -> {
                val view = MedicalEditTopicCommentLayout(context)
                holder = BaseViewHolder(view)
            }
            MedicalCourseType.Sign.type -> {
                val view = MedicalEditSignLayout(context)
                holder = BaseViewHolder(view)
            }
            MedicalCourseType.AuditReport.type -> {
                val view = MedicalEditAuditReportLayout(context)
                holder = BaseViewHolder(view)
            }
            MedicalCourseType.Diagnose.type -> {
                val view = MedicalEditDiagnoseLayout(context)
                holder = BaseViewHolder(view)
            }
            MedicalCourseType.Prescription.type -> {
                val view = MedicalEditPrescriptionLayout(context)
                holder = BaseViewHolder(view)
            }
            else -> {
                holder = BaseViewHolder(parent, R.layout.mr_item_medical_edit_header)
            }
        }
        return holder
    }

    /**
     * With no model only the header counts. For example, 4 courses give 5 rows, and a null model
     * gives 1.
     */
    override fun getItemCount(): Int {
        medicalRecordViewModel?.run {
            return courses.size + 1
        }
        return 1
    }

    /**
     * Rows after the header report their course's own type value. -1 is returned only when no
     * model is set.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 10
        } else {
            medicalRecordViewModel?.run {
                if (position >= 1) {
                    return this.courses[position - 1].type
                }
            }
        }
        return -1
    }
}
