/*
 * Holds one entry of a medical record list. isSelected is the only mutable field, so a selection
 * can change in place.
 */
package com.talvira.health.medicalrecord.viewModel

/**
 * The placeholder name is used only when patientName is omitted. An explicit null stays null.
 */
data class MedicalManageViewModel(
    val autoId: Long? = null,
    val patientName: String? = "暂无姓名",
    val diagnosis: String?,
    val createTime: String,
    var isSelected: Boolean = false,
    val guid: String? = null,
    val patientAge: String? = null,
    val patientLoginName: String? = null,
    val patientSex: String? = null,
    val owner: String? = null
)
