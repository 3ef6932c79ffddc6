/*
 * Mutable prescription record with no logic; strings start null and numeric fields start at zero
 * until callers assign them.
 */
package com.talvira.health.medicalrecord.viewModel

class PrescriptionViewModel {
    /**
     * Two separate Long identifiers, both zero until set.
     */
    var autoId: Long = 0
    var id: Long = 0
    var drugId: String? = null
    var drug: String? = null
    var brandName: String? = null
    var number: String? = null
    var numberHint: String? = null
    var norm: String? = null
    var dosage: String? = null
    var dosageHint: String? = null
    var dosageUnit = 0
    var unit = 0
    var useFrequency: String? = null
    var useMethod = 0
    var buy = 0
}
