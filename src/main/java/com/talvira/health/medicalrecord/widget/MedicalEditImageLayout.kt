/*
 * Adds a horizontal image strip under the base header and fills it from the model's
 * comma-separated photo string when data is set.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.view.View
import com.talvira.common.widget.HorizontalImageView
import com.talvira.health.medicalrecord.R

class MedicalEditImageLayout(context: Context) : MedicalEditBaseLayout(context) {

    private val imageLayout: HorizontalImageView by lazy { findViewById<View>(R.id.mr_horizontal_image_view) as HorizontalImageView }
    override fun setupChildLayout(): Int {
        return R.layout.mr_medical_edit_child_image
    }

    override fun setupChildData() {
        // The strip is hidden first, so a null model, a null photo or an empty string leaves no
        // images showing.
        imageLayout.visibility = View.GONE
        courseViewModel?.let {
            it.photo?.let {
                if (it.length > 0) {
                    imageLayout.visibility = View.VISIBLE
                    imageLayout.urls = it.split(",")
                }
            }
        }
    }
}
