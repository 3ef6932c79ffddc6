/*
 * Maps a work team to the home screen's work-team label, taking the label text from the team's
 * name.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.WorkTeamModel;
import com.talvira.health.mobileclinic.view.main.WorkingModel;

import java.util.List;

public class HomeFragmenttMapper  implements IMapper<WorkTeamModel,WorkingModel>{
    @Override
    public WorkingModel transform(WorkTeamModel model) {
        WorkingModel working=new WorkingModel();
        // A null team name passes through unchanged as the label.
        working.setWorking(model.getName());
        return working;
    }

    @Override
    public List<WorkingModel> transform(List<WorkTeamModel> model) {
        return null;
    }
}
