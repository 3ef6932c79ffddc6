/*
 * Router module for the circle feature. When created, it registers the feature's screens with the
 * shared Router; when destroyed, it clears CommonRequest. Each RouterModel takes a title, a path,
 * a target class name and a free-text description of the parameters the target expects.
 */
package com.talvira.health.circle;

import android.content.Context;

import com.talvira.common.network.CommonRequest;
import com.talvira.common.router.AbstractModule;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.health.circle.view.main.main.CircleFragment;
import com.talvira.health.circle.view.main.main.doctorHomepage.DoctorHomepageActivity;
import com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.AddCaseSharingActivity;
import com.talvira.health.circle.view.main.main.specialDiseaseHomepage.SpecialDiseaseHomepageActivity;

public class CircleModule extends AbstractModule {

    @Override
    public void onCreate(Context context) {
        // DoctorHomepageActivity is also registered under /talvira/circle/doctorhomepage. Both
        // paths take the doctor's login name as "Name".
        Router.INSTANCE.register(new RouterModel("医生首页", "/talvira/circle/doctor/main", DoctorHomepageActivity.class.getName(),"Name"));
        // The target here is CircleFragment's class name, and its parameter description is "无".
        Router.INSTANCE.register(new RouterModel("圈子首页","/talvira/circle/main", CircleFragment.class.getName(),"无"));
        // The description lists two parameters separated by a semicolon: medicalGuid as Long and
        // info as String.
        Router.INSTANCE.register(new RouterModel("分享病例","/talvira/circle/addCaseSharing", AddCaseSharingActivity.class.getName(),"参数：medicalGuid,类型：Long;参数：info,类型：String"));
        Router.INSTANCE.register(new RouterModel("医生主页","/talvira/circle/doctorhomepage", DoctorHomepageActivity.class.getName(),"Name"));
        // This target expects a single parameter named "ID".
        Router.INSTANCE.register(new RouterModel("专病组首页","/talvira/circle/sp", SpecialDiseaseHomepageActivity.class.getName(),"ID"));
    }

    @Override
    public void onDestroy() {
        // This module clears CommonRequest, while AppModule clears Request.
        CommonRequest.clear();
    }
}
