package com.talvira.health;

import com.talvira.common.CommonApplication;
import com.talvira.framework.config.Configuration;
import com.talvira.health.config.OauthTokenExpiredListener;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Application subclass that holds itself in a static field, so code without a Context can reach it
 * through getApp().
 */
public class App extends CommonApplication {
    private static App sApp;

    public static App getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only after super.onCreate(), so getApp() returns null before this point and
        // again after onTerminate.
        App.sApp = this;
        setupLeakCanary();
        Configuration.INSTANCE.setTokenListener(new OauthTokenExpiredListener());
        Configuration.INSTANCE.getNetworkConfig().setLogger(true);
    }

    protected RefWatcher setupLeakCanary() {
        // LeakCanary runs its heap analysis in a separate process, and that process gets the
        // disabled watcher instead of an installed one.
        return LeakCanary.isInAnalyzerProcess(this) ? RefWatcher.DISABLED : LeakCanary.install(this);
    }

    @Override
    public int buildType() {
        return BuildConfig.BuildType;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onTerminate() {
        sApp = null;
        super.onTerminate();
    }
}
