/*
 * Maps each medical course kind to an integer code and a display name.
 */
package com.talvira.health.medicalrecord.common

enum class MedicalCourseType(val type: Int) {

    Photo(0),
    Prescription(1),
    TopicComment(2),
    Diagnose(3),
    Sign(4),
    AuditReport(5);

    fun displayName(): String = when (this) {
        Photo -> "病历照片"
        Prescription -> "诊疗建议"
        TopicComment -> "主述"
        Diagnose -> "诊断"
        Sign -> "体征"
        AuditReport -> "检查报告"
    }

    companion object {
        /**
         * The companion function maps a raw code to the same names as displayName(). For example,
         * title(3) gives the Diagnose name, and an unknown code such as 9 gives "".
         */
        fun title(type: Int) = when {
            type == Photo.type -> "病历照片"
            type == Prescription.type -> "诊疗建议"
            type == TopicComment.type -> "主述"
            type == Diagnose.type -> "诊断"
            type == Sign.type -> "体征"
            type == AuditReport.type -> "检查报告"
            else -> ""
        }
    }
}
