/*
 * Copies an InspectFormModel into an InspectFormViewModel by writing it to JSON with Gson and
 * reading that JSON back as the view model. A field carries over only where its JSON name matches
 * in both classes. The list overload applies this to each item and turns a null list into an empty
 * one.
 */
package com.talvira.health.medicalrecord.mapper

import com.talvira.framework.model.IMapper
import com.talvira.health.medicalrecord.model.InspectFormModel
import com.talvira.health.medicalrecord.viewModel.InspectFormViewModel
import com.google.gson.Gson

class InspectFormViewModelMapper : IMapper<InspectFormModel, InspectFormViewModel> {
    override fun transform(i: InspectFormModel?): InspectFormViewModel {
        // A null input returns this freshly constructed view model.
        var inspectFormViewModel = InspectFormViewModel()
        i?.let {
            val json = Gson().toJson(it)
            inspectFormViewModel = Gson().fromJson(json, InspectFormViewModel::class.java)
        }
        return inspectFormViewModel
    }

    override fun transform(ins: MutableList<InspectFormModel>?): MutableList<InspectFormViewModel> {
       val list = mutableListOf<InspectFormViewModel>()
        ins?.forEach {
            list.add(transform(it))
        }
        return list
    }
}
