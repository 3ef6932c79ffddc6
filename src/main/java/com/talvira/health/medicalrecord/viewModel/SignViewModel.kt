/*
 * Mutable sign record; every field is defaulted, and data-class equality compares all six.
 */
package com.talvira.health.medicalrecord.viewModel

data class SignViewModel(
        var id: Long = 0,
        var loginName: String? = null,
        var childPart: String? = null,
        var part: String? = null,
        var sign: String? = null,
        var level: String? = null
)
