/*
 * Builds a recommended-doctor list item from a doctor entity by copying the photo, name, post,
 * hospital, department, booking and consultation flags, labels and login name. The list overload
 * maps each entity in order and needs a non-null input.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.DoctorEntity;
import com.talvira.health.mobileclinic.view.recommendDoctor.RecommendDoctorModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendDoctorMapper implements IMapper<DoctorEntity,RecommendDoctorModel> {
    @Override
    public RecommendDoctorModel transform(DoctorEntity model) {
        RecommendDoctorModel doctor=new RecommendDoctorModel();
        doctor.setHead(model.getDoctorPic());
        doctor.setName(model.getRealName());
        doctor.setTitle(model.getDoctorPostName());
        doctor.setHospital(model.getHospitalName());
        doctor.setDepartment(model.getDepartmentName());
        // The specialty text comes from getLabelsStr, which joins the labels on its first call and
        // caches the result. If labels are null and no text was set, the specialty is null.
        doctor.setSpecialty(model.getLabelsStr());
        doctor.setBookable(model.getBookable());
        doctor.setConsultable(model.getConsultable());
        doctor.setLabels(model.getLabels());
        doctor.setLoginName(model.getLoginName());
        return doctor;
    }

    @Override
    public List<RecommendDoctorModel> transform(List<DoctorEntity> model) {
        List<RecommendDoctorModel> mList=new ArrayList<>();
        for (DoctorEntity entity:model){
            mList.add(transform(entity));
        }

        return mList;
    }
}
