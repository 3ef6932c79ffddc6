/*
 * Holds a named, identified option whose selection flag starts true.
 */
package com.talvira.health.medicalrecord.viewModel

data class CheckOptionViewModel(val name: String, val id: String, var isSelected:Boolean = true)
