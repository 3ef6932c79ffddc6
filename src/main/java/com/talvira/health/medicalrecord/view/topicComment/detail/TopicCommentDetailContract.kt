/*
 * Declares the two sides of the course detail screen: the view receives the loaded course and its
 * display rows, and the presenter loads by autoId and saves edited values.
 */
package com.talvira.health.medicalrecord.view.topicComment.detail

import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView
import com.talvira.health.medicalrecord.viewModel.TopicCommentViewModel

interface TopicCommentDetailContract {
    interface IView : IBaseView {
        /**
         * detail may be null when the record has no stored detail text.
         */
        fun onLoadCourse(topicCommentViewModel: TopicCommentViewModel, detail: String?)
        fun onLoadSymptom(data: MutableList<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>)
    }
    interface IPresenter : IBasePresenter {
        fun loadCourse(autoId: Long)
        /**
         * data is the full display list; the implementation keeps only type 1 entries.
         */
        fun save(autoId: Long, detail: String?, dayNum: String, data: MutableList<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>)
    }
}
