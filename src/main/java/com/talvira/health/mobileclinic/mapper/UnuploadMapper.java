/*
 * Turns treatment records into rows of the unuploaded list on the main pager, showing the
 * patient's name, sex and age and the record's creation time. The list overload maps every record
 * in order and needs a non-null list.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.TreatmentEntity;
import com.talvira.health.mobileclinic.view.main.unupload.MainPagerModel;

import java.util.ArrayList;
import java.util.List;

public class UnuploadMapper implements IMapper<TreatmentEntity,MainPagerModel>{
    @Override
    public MainPagerModel transform(TreatmentEntity model) {
        MainPagerModel obj = new MainPagerModel();
        obj.setName(model.getPatientName());
        obj.setSex(model.getPatientSex());
        obj.setAge(model.getPatientAge());
        // The time shown is the treatment record's creation time.
        obj.setTime(model.getCreateTime());
        return obj;
    }

    @Override
    public List<MainPagerModel> transform(List<TreatmentEntity> model) {
        List<MainPagerModel> list;

        list = new ArrayList<>();

        for (TreatmentEntity entity : model) {
            list.add(transform(entity));
        }
        return list;
    }
}
