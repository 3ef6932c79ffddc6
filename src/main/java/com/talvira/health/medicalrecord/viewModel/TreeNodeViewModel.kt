/*
 * Generic titled group whose optional list holds items of any type T.
 */
package com.talvira.health.medicalrecord.viewModel

data class TreeNodeViewModel<T>(
        val title: String,
        val list:List<T>? = null
)
