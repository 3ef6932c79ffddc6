/*
 * Pairs the screen's view and presenter. The presenter loads the course, loads the symptoms for a
 * segment index, adds follow symptoms and saves by auto id. The view receives segment titles,
 * symptom lists and save completion.
 */
package com.talvira.health.medicalrecord.view.topicComment

import com.talvira.common.entities.CommonEntity
import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

interface TopicCommentContract {
    interface IView : IBaseView {
        fun onLoadSymptom(data: MutableList<CommonEntity>)

        fun onLoadSegment(data: MutableList<String>)

        fun saveComplete()
    }

    interface IPresenter : IBasePresenter {
        fun loadSymptom(index: Int)

        fun loadCourse(autoId: Long)

        fun addFollowSymptom(part: String, symptom: String, symptomKey: String, followSymptom: String)

        fun save(autoId: Long)
    }
}
