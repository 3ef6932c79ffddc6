/*
 * Declares a mapper from work teams to work-team doctor models. Both transform overloads return
 * null for any input, so callers receive null for single teams and for lists alike.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.WorkTeamDoctorModel;
import com.talvira.health.mobileclinic.model.WorkTeamModel;

import java.util.List;

public class WorkRoomMapper implements IMapper<WorkTeamModel,WorkTeamDoctorModel>{
    @Override
    public WorkTeamDoctorModel transform(WorkTeamModel model) {
        return null;
    }

    @Override
    public List<WorkTeamDoctorModel> transform(List<WorkTeamModel> model) {
        return null;
    }
}
