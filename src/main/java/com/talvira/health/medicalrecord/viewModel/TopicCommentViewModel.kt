/*
 * Mutable holder for a day-count string and an optional list of nested Symptom entries.
 */
package com.talvira.health.medicalrecord.viewModel

class TopicCommentViewModel {
    var dayNum: String? = null
    var symptoms: List<Symptom>? = null

    /**
     * Plain class, not data, so equality is by reference.
     */
    class Symptom {
        var id: Int? = null
        var symptom: String? = null
        var part: String? = null
        var followSymptom: String? = null
    }
}
