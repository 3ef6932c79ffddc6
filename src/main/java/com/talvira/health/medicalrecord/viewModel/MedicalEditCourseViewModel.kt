/*
 * Describes one edit to a medical record's course: its kind, target id and the changed result,
 * photo, prescriptions or reports.
 */
package com.talvira.health.medicalrecord.viewModel

/**
 * Generated equality compares all fields, including both lists.
 */
data class MedicalEditCourseViewModel
(
        var type: Int = 0,//唯一标识;1：修改主诉;2：修改体诊记录;3添加处方;4：修改处方;5:添加检验单,6:添加图片记录; 7:删除处方;9：删除检验单
        var autoId: Long? = 0,
        var result: String? = null,//体诊气血/处方有效时间
        var photo: String? = null,//体诊图片
        var prescriptions: List<PrescriptionViewModel>? = null,//处方列表
        var reports: List<InspectFormViewModel>? = null,//检验单列表
        var title: String? = null,
        var content: String? = "",
        var isCanEdit: Boolean = true//病历是否可编辑
)
