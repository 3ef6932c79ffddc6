/*
 * Copies each key/value pair of a simple view model into a hospital list item, keeping the key and
 * value unchanged. The list overload builds a new list in input order, with one item per element.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.SimpleViewModel;
import com.talvira.health.mobileclinic.view.recommendDoctor.HospitalListModel;

import java.util.ArrayList;
import java.util.List;

public class HospitalMapper implements IMapper<SimpleViewModel,HospitalListModel>{
    @Override
    public HospitalListModel transform(SimpleViewModel model) {
        HospitalListModel objData = new HospitalListModel();
        objData.setValue(model.getValue());
        objData.setKey(model.getKey());
        return objData;
    }

    @Override
    public List<HospitalListModel> transform(List<SimpleViewModel> model) {
        List<HospitalListModel> list;

        list = new ArrayList<>();

        // A null input list throws NullPointerException here, and an empty one returns an empty
        // list.
        for (SimpleViewModel entity : model) {
            list.add(transform(entity));
        }
        return list;
    }
}
