/*
 * Maps a user to the home screen's work-team label by copying the user's team name, and logs that
 * name on every single-item call. The list overload maps each user in order into a new list.
 */
package com.talvira.health.mobileclinic.mapper;

import android.util.Log;

import com.talvira.framework.model.IMapper;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.mobileclinic.view.main.WorkingModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentMapper implements IMapper<UserEntity, WorkingModel> {
    @Override
    public WorkingModel transform(UserEntity model) {
        WorkingModel working = new WorkingModel();
        working.setWorking(model.getWorkTeamName());
        Log.i("info","userEntity.getWorkTeamName()"+model.getWorkTeamName());
        return working;
    }

    @Override
    public List<WorkingModel> transform(List<UserEntity> model) {

        List<WorkingModel> list;
        list = new ArrayList<>();
        // The input list must not be null, because iterating a null list throws
        // NullPointerException.
        for (UserEntity entity : model) {
            list.add(transform(entity));
        }

        return list;
    }
}
