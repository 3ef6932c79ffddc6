/*
 * Registers this module's screens with the shared Router when the module is created, so other code
 * can open them by path rather than by class. Each RouterModel gets a Chinese label, a path
 * string, the target class's full name and a fourth text value that is either empty or a short
 * marker.
 */
package com.talvira.personcenter;

import android.content.Context;

import com.talvira.common.router.AbstractModule;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.personcenter.view.main.MainFragment;
import com.talvira.personcenter.view.personInfo.doctorSignature.DoctorSignatureActivity;
import com.talvira.personcenter.view.personInfo.doctorVerify.DoctorVerifyActivity;
import com.talvira.personcenter.view.personInfo.wallet.dailyReport.DailyReportActivity;

public class PersonCenterModule extends AbstractModule {

    @Override
    public void onCreate(Context context) {
        // Targets are passed as getName() strings, so moving or renaming a target class keeps its
        // route correct while the path string stays the same.
        Router.INSTANCE.register(
                new RouterModel("个人中心首页Fragment",
                        "/talvira/personCenter/main",
                        MainFragment.class.getName(), "")
        );
        Router.INSTANCE.register(
                new RouterModel("登陆模块",
                        "/talvira/login", LoginActivity.class.getName(), "无")
        );
        Router.INSTANCE.register(
                new RouterModel("医生签名",
                        "/talvira/signatur",
                        DoctorSignatureActivity.class.getName(), "无")
        );
        Router.INSTANCE.register(
                new RouterModel("医生认证",
                        "/talvira/personcenter/view/personInfo",
                        DoctorVerifyActivity.class.getName(), "")
        );
        Router.INSTANCE.register(
                new RouterModel("每日报表",
                        "/talvira/wallet/dailyReport",
                        DailyReportActivity.class.getName(), "")
        );
    }


    /**
     * Leaves every route registered; nothing here reverses the registrations made in onCreate.
     */
    @Override
    public void onDestroy() {

    }
}
