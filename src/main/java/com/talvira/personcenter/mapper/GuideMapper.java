/*
 * Copies key and value from GuideModel objects into new GuideViewModel objects, one at a time or
 * for a whole list.
 */
package com.talvira.personcenter.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.personcenter.model.GuideModel;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.ArrayList;
import java.util.List;

public class GuideMapper implements IMapper<GuideModel, GuideViewModel> {
    @Override
    public GuideViewModel transform(GuideModel guideModel) {
        GuideViewModel model = new GuideViewModel();
        model.setKey(guideModel.getKey());
        model.setValue(guideModel.getValue());
        return model;
    }

    @Override
    public List<GuideViewModel> transform(List<GuideModel> guideModels) {
        // Builds a new list in input order; an empty input gives an empty list, while a null list
        // or a null element throws NullPointerException.
        List<GuideViewModel> list = new ArrayList<>();
        for (GuideModel model : guideModels) {
            list.add(transform(model));
        }
        return list;
    }
}
