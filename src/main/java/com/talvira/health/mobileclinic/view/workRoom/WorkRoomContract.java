/*
 * Links the work room screen and its presenter: loadMyWorkTeam fetches the team, and the view
 * receives it through onLoadMyWorkTeam.
 */
package com.talvira.health.mobileclinic.view.workRoom;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.mobileclinic.model.WorkTeamModel;

/**
 * 工作室协议
 */

public interface WorkRoomContract {
    interface IView extends IBaseView {
        void onLoadMyWorkTeam(WorkTeamModel workTeamModel);
    }

    interface IPresenter extends IBasePresenter {
        void loadMyWorkTeam();
    }
}
