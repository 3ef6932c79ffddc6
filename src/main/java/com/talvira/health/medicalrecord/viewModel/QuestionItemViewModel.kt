/*
 * Immutable question item; type and text are required, title defaults to null.
 */
package com.talvira.health.medicalrecord.viewModel

import com.talvira.health.medicalrecord.view.question.QuestionItemType

data class QuestionItemViewModel(
        val type: QuestionItemType,
        val text: String,
        val title: String? = null
)
