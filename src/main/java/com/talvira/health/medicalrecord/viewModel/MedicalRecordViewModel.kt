/*
 * Holds one follow-up record, with every field mutable and defaulted, so an empty instance can be
 * created and then filled in step by step.
 */
package com.talvira.health.medicalrecord.viewModel

/**
 * autoId starts at 0 while id starts as null. The courses default is evaluated on each
 * construction, so each instance gets its own empty list.
 */
data class MedicalRecordViewModel(
    var autoId: Long? = 0,
    var guid: String? = null,
    var patientName: String? = null,
    var patientId: String? = null,
    var patientSex: String? = null,
    var patientAge: String? = null,
    var followUpDate: String? = null,

    var followUpTemplateDate: String? = null,
    var followUpContent: String? = null,
    var followUpQuestion: String? = null,
    var followUpCheckOptions: String? = null,
    var createTime: String? = null,
    var patientLoginName: String? = null,
    var isUpload: Boolean = false,
    var templateName: String? = null,
    var owner: String? = null,
    var id: Long? = null,

    var diagnose: String? = null,

    var courses:List<MedicalEditCourseViewModel> = ArrayList()
)
