package com.talvira.personcenter.view.personInfo.doctorVerify;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.model.FindApplicationEntity;

/**
 * Doctor verification: the screen shows the latest application (waiting or refused) or the form
 * that submits a new one with the two certificate photos.
 */
public interface DoctorVerifyContract {

    interface IView extends IBaseView {

        /**
         * entity is null when the doctor has never applied.
         */
        void onLoadApplication(FindApplicationEntity entity);
    }

    interface IPresenter extends IBasePresenter {

        void loadApplication();

        /**
         * Uploads both photos, then applies with their urls joined by a comma.
         */
        void apply(String realName, String frontPath, String backPath);
    }
}
