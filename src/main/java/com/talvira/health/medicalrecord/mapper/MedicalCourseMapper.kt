/*
 * Builds the editable view of a medical course by copying its details, photo, result, type, name
 * and autoId. Nested prescriptions and reports go to the Gson-based mappers held as fields. A null
 * course gives an empty view model, and a null list gives an empty list.
 */
package com.talvira.health.medicalrecord.mapper

import com.talvira.framework.model.IMapper
import com.talvira.health.medicalrecord.model.MedicalCourseModel
import com.talvira.health.medicalrecord.viewModel.MedicalEditCourseViewModel

class MedicalCourseMapper : IMapper<MedicalCourseModel, MedicalEditCourseViewModel> {
    val prescriptionMapper = PrescriptionViewModelMapper()
    val inspectFormMapper = InspectFormViewModelMapper()
    override fun transform(i: MedicalCourseModel?): MedicalEditCourseViewModel {
        return i?.let {
            MedicalEditCourseViewModel().apply {
                content = it.details
                isCanEdit = !it.isUploaded//是否已经上传
                photo = it.photo
                result = it.result
                type = it.type
                title = it.name
                this.autoId = it.autoId
                // The held mappers return an empty list when the course's own list is null, so
                // these fields are never left null by this step.
                prescriptions = prescriptionMapper.transform(it.prescriptions)
                reports = inspectFormMapper.transform(it.reports)
            }
        } ?: MedicalEditCourseViewModel()
    }

    override fun transform(ins: MutableList<MedicalCourseModel>?): MutableList<MedicalEditCourseViewModel> {
        val list = mutableListOf<MedicalEditCourseViewModel>()
        ins?.forEach {
            list.add(transform(it))
        }
        return list
    }
}
