/*
 * Copies a PrescriptionModel into a PrescriptionViewModel through a Gson JSON round trip, so a
 * field carries over only when both classes share its JSON name. The list overload maps each item
 * and turns a null list into an empty one.
 */
package com.talvira.health.medicalrecord.mapper

import com.talvira.framework.model.IMapper
import com.talvira.health.medicalrecord.model.PrescriptionModel
import com.talvira.health.medicalrecord.viewModel.PrescriptionViewModel
import com.google.gson.Gson

class PrescriptionViewModelMapper : IMapper<PrescriptionModel, PrescriptionViewModel> {
    override fun transform(i: PrescriptionModel?): PrescriptionViewModel {
        // This view model is returned unchanged when the input is null.
        var prescriptionViewModel = PrescriptionViewModel()
        i?.let {
            val json = Gson().toJson(it)
            prescriptionViewModel = Gson().fromJson(json, PrescriptionViewModel::class.java)
        }
        return prescriptionViewModel
    }

    override fun transform(ins: MutableList<PrescriptionModel>?): MutableList<PrescriptionViewModel> {
    val list = mutableListOf<PrescriptionViewModel>()
        ins?.forEach {
            list.add(transform(it))
        }
        return list
    }
}
