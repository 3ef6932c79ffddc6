/*
 * Converts a course record's result JSON, a serialized TopicCommentViewModel, into grouped display
 * rows and back. loadCourse reads from MedicalCourseDao, parses with Gson, pushes the course
 * fields to the view, then flattens symptoms into header, row and footer items. save rebuilds the
 * model from symptom rows only and writes it through the same DAO.
 */
package com.talvira.health.medicalrecord.view.topicComment.detail

import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.viewModel.TopicCommentViewModel
import com.google.gson.Gson

class TopicCommentDetailPresenter(iView: TopicCommentDetailContract.IView) : BasePresenter<TopicCommentDetailContract.IView>(iView), TopicCommentDetailContract.IPresenter {
    private val courseDao: MedicalCourseDao = MedicalCourseDao()

    override fun onResume() {
    }

    override fun loadCourse(autoId: Long) {
        val course = courseDao.findByAutoId(autoId)
        if (course != null) {

            var topicCommentViewModel = TopicCommentViewModel()
            // A null or empty result yields day number "0" and no symptoms instead of parsing.
            if (course.result == null || course.result?.length!! <= 0) {
                topicCommentViewModel.dayNum = "0"
                topicCommentViewModel.symptoms = mutableListOf()
            } else {
                topicCommentViewModel = Gson().fromJson(course.result, TopicCommentViewModel::class.java)
            }

            mView.onLoadCourse(topicCommentViewModel, course.details)

            // The groups live in a HashMap, so header order follows hashing, not stored order;
            // order within a group is kept.
            val data = hashMapOf<String, MutableList<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>>()
            topicCommentViewModel.symptoms?.forEach { symptom ->
                val key = symptom.part + "\t" + symptom.symptom
                var list = mutableListOf<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>()
                if (data.containsKey(key)) {
                    list = data[key]!!
                } else {
                    data[key] = list
                }
                list.add(TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel(null, symptom, 1))
            }

            // Example: groups with 2 and 1 symptoms give header, row, row, header, row, then the
            // footer: 6 items.
            val list = mutableListOf<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>()
            data.keys.forEach { key ->
                list.add(TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel(key, null, 0))
                list.addAll(data[key]!!)
            }

            // The footer is added even with no symptoms, so the add button is always shown.
            list.add(TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel(null, null, 2))

            mView.onLoadSymptom(list)
        }
    }

    override fun save(autoId: Long, detail: String?, dayNum: String, data: MutableList<TopicCommentDetailAdapter.TopicCommentDetailAdapterViewModel>) {
        val course = courseDao.findByAutoId(autoId)
        if (course != null) {
            // Detail is overwritten, and result is rebuilt from scratch, so prior JSON fields not
            // set here are dropped.
            course.details = detail
            val topicCommentViewModel = TopicCommentViewModel()
            topicCommentViewModel.dayNum = dayNum

            val symptoms = mutableListOf<TopicCommentViewModel.Symptom>()
            // List order is kept, so the saved symptoms follow the on-screen grouping.
            data.filter { it.type == 1 }
            .forEach { symptoms.add(it.symptom!!) }

            topicCommentViewModel.symptoms = symptoms
            course.result = Gson().toJson(topicCommentViewModel)

            courseDao.saveOrUpdate(course)
        }

        // Shown whether or not a course was found for autoId.
        mView.showSuccess("保存成功")
        mView.goBack()
    }
}
