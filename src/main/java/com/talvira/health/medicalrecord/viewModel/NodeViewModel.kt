/*
 * Mutable data holder pairing part and child-part strings with an optional SignViewModel.
 */
package com.talvira.health.medicalrecord.viewModel

data class NodeViewModel(
        var part: String? = null,
        var childrenPart: String? = null,
        var sign: SignViewModel? = null
)
