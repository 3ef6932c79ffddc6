/*
 * Shows only the base title and content, with no child layout or data.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context

class MedicalEditDiagnoseLayout(context: Context):MedicalEditBaseLayout(context) {

    override fun setupChildLayout(): Int {
        return -1
    }

    override fun setupChildData() {}
}
