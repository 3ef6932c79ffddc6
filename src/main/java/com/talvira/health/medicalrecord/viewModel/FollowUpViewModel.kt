/*
 * Mutable holder linking a follow-up question and its chosen option ids to a medical record and
 * follow-up.
 */
package com.talvira.health.medicalrecord.viewModel

import com.talvira.health.medicalrecord.common.fmt
import com.talvira.health.medicalrecord.common.plus
import java.util.Date

class FollowUpViewModel {
    var medicalRecordAutoId: Long? = null//病历对应id
    var followUpAutoId: Long? = null//随访对应id
    var questionId: Long? = 0//问题id
    var questionName: String? = null//问题名称
    var checkOptionIds: String? = null//选项ids
    /**
     * Set at construction from the current Date through the imported plus and fmt helpers.
     */
    var time: String = Date().plus().fmt()

    //报警内容
    var alert: String? = null
    var checkOption: String? = null
    //id
    var id: Long? = null

}
