/*
 * Lists the three modes the medical record edit screen opens in.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

enum class MedicalEditType(val type: Int) {

    /**
     * 新增病例
     */
    NEW(0),

    /**
     * 编辑病例
     */
    EDIT(1),

    /**
     * 查看病例
     */
    READ(2)

}
