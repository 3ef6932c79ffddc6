/*
 * Mutable holder for one inspection form or image record, carrying the doctor, hospital,
 * department, patient, result, picture, thumbnail and a selection flag.
 */
package com.talvira.health.medicalrecord.viewModel

class InspectFormViewModel {
    var doctorLoginName: String? = null//医生登录名
    var id: String? = null
    var doctorRealName: String? = null//医生名称
    var hospitalId: Int = 0
    var hospitalName: String? = null
    var departmentId: Int = 0
    var departmentName: String? = null

    var patientCardNum: Long = 0
    var patientName: String? = null
    var patientSex: Int = 0
    var patientAge: Int = 0

    // 气血状态
    var result: String? = null

    // 体检图
    var picture: String? = null

    // 0-医疗图片
    // 1-体检图像
    var type: Int = 0
    var thumbnail: String? = null

    var typeStr: String? = null

    var userLoginName: String? = null

    var createTime: String? = null

    /**
     * Starts unselected for every new instance.
     */
    var checked: Boolean = false

}
