/*
 * Carries the edit type and optional patient, owner and guid values passed to initMedicalRecord.
 * autoId starts at 0 and every string field starts null.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

class MedicalEditInitModel(var editType: MedicalEditType) {

    var autoId: Long = 0

    var patientId: String? = null

    var patientAge: String? = null

    var patientLoginName: String? = null

    var patientSex: String? = null

    var patientName: String? = null

    var owner: String? = null

    var guid: String? = null
}
