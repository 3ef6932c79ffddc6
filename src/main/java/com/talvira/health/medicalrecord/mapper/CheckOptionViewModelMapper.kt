/*
 * Turns CommonModel entries into CheckOptionViewModel options that always start unchecked. The
 * list overload maps each entry through the single-item transform and turns a null list into an
 * empty one.
 */
package com.talvira.health.medicalrecord.mapper

import com.talvira.framework.model.IMapper
import com.talvira.health.medicalrecord.model.CommonModel
import com.talvira.health.medicalrecord.viewModel.CheckOptionViewModel

class CheckOptionViewModelMapper : IMapper<CommonModel, CheckOptionViewModel> {
    override fun transform(i: CommonModel?): CheckOptionViewModel {
        // A null model still yields an option, with an empty name and id, rather than null.
        return i?.let {
            CheckOptionViewModel(it.name, it.id, false)
        } ?: CheckOptionViewModel("", "", false)
    }

    override fun transform(ins: MutableList<CommonModel>?): MutableList<CheckOptionViewModel> {
        val list = mutableListOf<CheckOptionViewModel>()
        ins?.forEach {
            list.add(transform(it))
        }
        return list
    }
}
