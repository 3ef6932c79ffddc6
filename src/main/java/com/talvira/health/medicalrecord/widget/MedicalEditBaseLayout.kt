/*
 * Base frame for one editable course entry: it inflates a shared title, content and upload-tag
 * header, then nests the subclass's child layout inside frameLayout. Assigning courseViewModel
 * fills the header and then calls setupChildData, so subclasses read the model only from that
 * hook.
 */
package com.talvira.health.medicalrecord.widget

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.viewModel.MedicalEditCourseViewModel

abstract class MedicalEditBaseLayout: FrameLayout {

    var courseViewModel: MedicalEditCourseViewModel? =  null
        set(value) {
            field = value
            setupData()
        }

    private val titleTextView: TextView by lazy { findViewById<View>(R.id.mr_medical_edit_base_title_tv) as TextView }
    private val contentTextView: TextView by lazy { findViewById<View>(R.id.mr_medical_edit_base_content_tv) as TextView }
    private val uploadTagImageView: ImageView by lazy { findViewById<View>(R.id.mr_medical_edit_upload_tag_iv) as ImageView }

    val frameLayout: FrameLayout by lazy { findViewById<View>(R.id.frameLayout) as FrameLayout }

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        init()
    }

    /**
     * The header must be inflated first, because frameLayout is looked up lazily inside it for the
     * child inflation.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.mr_medical_edit_base_layout, this, true)

        // -1 means the subclass has no child layout to inflate
        val layout = setupChildLayout()
        if (layout != -1) {
            LayoutInflater.from(context).inflate(layout, frameLayout, true)
        }
    }


    private fun setupData() {
        // Content is hidden by default and shown only for a non-empty string.
        contentTextView.visibility = GONE
        courseViewModel?.let {
            titleTextView.text = it.title
            contentTextView.text = it.content
            it.content?.let {
                if ((it.length > 0)) {
                    contentTextView.visibility = VISIBLE
                }
            }

            // The upload tag is shown only when the entry cannot be edited.
            if (it.isCanEdit) {
                uploadTagImageView.visibility = GONE
            } else {
                uploadTagImageView.visibility = VISIBLE
            }
        }

        setupChildData()
    }

    abstract fun setupChildData()
    abstract fun setupChildLayout(): Int
}
