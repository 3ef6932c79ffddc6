/*
 * Flattens a medical record, its follow-up and its courses into one MedicalRecordViewModel, with
 * the courses mapped by a held MedicalCourseMapper. Record-level follow-up fields are written
 * first. When a nested follow-up exists, it then overwrites them, so the order of the steps
 * decides which value wins. A null record gives an empty view model, and a null list gives an
 * empty list.
 */
package com.talvira.health.medicalrecord.mapper

import com.talvira.framework.model.IMapper
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

class MedicalRecordMapper : IMapper<MedicalRecordModel, MedicalRecordViewModel> {
    val medicalCourseMapper = MedicalCourseMapper()
    override fun transform(i: MedicalRecordModel?): MedicalRecordViewModel {
        return i?.let {
            MedicalRecordViewModel().apply {
                createTime = it.createTime
                // These record-level values are only defaults. The followUp block below replaces
                // the template date and content, and it replaces the check options only when its
                // option list is non-empty.
                followUpCheckOptions = it.checkStr
                followUpContent = it.followUpContent
                followUpTemplateDate = it.followUpDay
                it.followUp?.let { followUp ->
                    followUpTemplateDate = followUp.templateDate
                    followUpQuestion = followUp.questionnaireName
                    followUpContent = followUp.content
                    followUp.checkOption?.let {list->
                        if (!list.isEmpty()){
                            // Joins option names with commas and then drops the final character,
                            // so names A and B build "A,B," and become "A,B".
                            var followUpOptions = ""
                            list.forEach {option->
                                followUpOptions +="${option.name},"
                            }
                            if (followUpOptions.isNotEmpty()){
                                followUpOptions = followUpOptions.substring(0,followUpOptions.lastIndex)
                                followUpCheckOptions = followUpOptions
                            }
                        }
                    }
                    // followUpDate is set only here, so it keeps its default when the record has
                    // no follow-up.
                    followUpDate = followUp.remindDate
                }
                patientId = it.patientId.toString()
                templateName = it.templateName
                // The safe call leaves a null age as null instead of turning it into text.
                patientAge = it.patientAge?.toString()
                patientLoginName = it.patientLoginName
                patientName = it.patientName
                patientSex = it.patientSex.toString()
                owner = it.owner
                courses = medicalCourseMapper.transform(it.courses)
                this.autoId = it.autoId
                this.guid = it.guid
                diagnose = it.diagnosis
                this.id = it.id
                this.isUpload = it.isUploaded
            }
        } ?: MedicalRecordViewModel()
    }

    override fun transform(ins: MutableList<MedicalRecordModel>?): MutableList<MedicalRecordViewModel> {
        val list = mutableListOf<MedicalRecordViewModel>()
        ins?.forEach {
            list.add(transform(it))
        }
        return list
    }


}
