/*
 * Builds three symptom groups from CommonDao and marks the follow symptoms stored in a course
 * record's JSON result as checked. It writes every checked follow symptom back into that record on
 * save. The shared symptoms list is filled by loadCourse and then read by loadSymptom and save.
 * addFollowSymptom also reads and extends it, so loadCourse must run first.
 */
package com.talvira.health.medicalrecord.view.topicComment

import com.talvira.common.dao.CommonDao
import com.talvira.common.entities.CommonEntity
import com.talvira.common.storage.UserStorage
import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.viewModel.TopicCommentViewModel
import com.google.gson.Gson
import com.orhanobut.logger.Logger

class TopicCommentPresenter(iView: TopicCommentContract.IView) : BasePresenter<TopicCommentContract.IView>(iView), TopicCommentContract.IPresenter {

    /**
     * loadCourse appends to this list without clearing it, so a second call leaves six groups.
     */
    val symptoms = mutableListOf<ViewModel>()

    private val courseDao = MedicalCourseDao()

    override fun onResume() {
    }

    override fun loadCourse(autoId: Long) {
        val commonDao = CommonDao()

        // both, left and right eye
        symptoms.add(ViewModel("双眼", commonDao.findSymptoms()))
        // The order in which groups are added fixes the segment index that loadSymptom receives:
        // 0, 1 and 2.
        symptoms.add(ViewModel("左眼", commonDao.findSymptoms()))
        symptoms.add(ViewModel("右眼", commonDao.findSymptoms()))

        val medicalCourseModel = courseDao.findByAutoId(autoId)

        // A missing record or an empty result leaves every child unchecked.
        if (null != medicalCourseModel?.result && medicalCourseModel.result.isNotEmpty()) {
            val model = Gson().fromJson(medicalCourseModel.result, TopicCommentViewModel::class.java)

            // mark the stored follow symptoms as checked
            model.symptoms?.forEach { symptom ->
                for ((title, symptomList) in symptoms) {
                    // The part must equal a group title exactly, and the symptom must equal a
                    // symptom value. Only the first child whose value matches followSymptom is
                    // checked.
                    if (symptom.part.equals(title, false)) {
                        for (s in symptomList) {
                            if (s.value.equals(symptom.symptom) && s.children != null) {
                                for (child in s.children) {
                                    if (symptom.followSymptom.equals(child.value, false)) {
                                        child.isChecked = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val titles = mutableListOf<String>()
        symptoms.forEach {
            titles.add(it.title)
        }

        mView.onLoadSegment(titles)
    }

    override fun save(autoId: Long) {

        val medicalCourseModel = courseDao.findByAutoId(autoId)
        var model = TopicCommentViewModel()
        // This day count survives only when there is no stored result; otherwise the parsed JSON
        // replaces the whole model.
        model.dayNum = 2.toString() + "天"
        if (null != medicalCourseModel?.result && medicalCourseModel.result.isNotEmpty()) {
            model = Gson().fromJson(medicalCourseModel.result, TopicCommentViewModel::class.java)
        }


        val symptomList = mutableListOf<TopicCommentViewModel.Symptom>()
        var title = ""
        var value = ""
        // Rebuilds the stored list from scratch, so unchecked children drop out. For example, a
        // checked child under group 1 yields part "左眼", the parent's value as symptom, and the
        // child's value as followSymptom.
        symptoms.forEach {
            title = it.title

            it.data.forEach {
                value = it.value

                it.children?.forEach {
                    if (it.isChecked) {
                        Logger.d("$title $value ${it.value} $it")

                        val s = TopicCommentViewModel.Symptom()
                        s.part = title
                        s.symptom = value
                        s.followSymptom = it.value

                        symptomList.add(s)
                    }
                }
            }
        }
        model.symptoms = symptomList
        // Assumes a record exists for autoId; unlike loadCourse, there is no fallback for null
        // here.
        medicalCourseModel.result = Gson().toJson(model)

        courseDao.saveOrUpdate(medicalCourseModel)

        mView.saveComplete()
    }

    override fun loadSymptom(index: Int) {
        // index is a segment position; a value outside 0 until symptoms.size throws.
        mView.onLoadSymptom(symptoms[index].data)
    }

    override fun addFollowSymptom(part: String, symptom: String, symptomKey: String, followSymptom: String) {
        val commonDao = CommonDao()
        // symptomKey must parse as a Long. Otherwise the call throws before the in-memory list
        // changes.
        commonDao.saveFollowSymptom(symptomKey.toLong(), followSymptom)

        // first throws if no group or symptom matches. The new child is added unchecked, so it
        // shows without reloading.
        symptoms.first { it.title == part }.data.first {
            it.value == symptom
        }.apply {
            if (null == children) {
                children = ArrayList()
            }

            val model = CommonEntity()
            model.loginName = UserStorage.defaultUser().loginName
            model.value = followSymptom
            children.add(model)
        }
    }

    /**
     * title is the segment label; each entry in data holds its follow symptoms as children with
     * check flags.
     */
    data class ViewModel(val title: String, val data: MutableList<CommonEntity>)
}
