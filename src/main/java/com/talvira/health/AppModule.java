/*
 * Router module for the app shell: onCreate registers MainActivity under /talvira/app/main/, and
 * onDestroy clears Request.
 */
package com.talvira.health;

import android.content.Context;

import com.talvira.common.router.AbstractModule;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.health.network.Request;
import com.talvira.health.view.main.MainActivity;

public class AppModule extends AbstractModule {
    @Override
    public void onCreate(Context context) {
        Router.INSTANCE.register(new RouterModel("APP主页","/talvira/app/main/", MainActivity.class.getName(),"无"));
    }

    @Override
    public void onDestroy() {
        Request.clear();
    }
}
