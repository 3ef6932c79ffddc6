/*
 * Row kinds; each int doubles as the RecyclerView view type.
 */
package com.talvira.health.medicalrecord.view.question

enum class QuestionItemType(val type: Int) {

    QUESTION(0),
    ANSWER(1),
    HEADER(2)
}
