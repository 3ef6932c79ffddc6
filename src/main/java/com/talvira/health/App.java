/*
 * Application entry point. It keeps itself in a static field for getApp and turns on LeakCanary
 * except inside LeakCanary's own analyzer process. It also gives the shared Configuration
 * singleton an OauthTokenExpiredListener and switches on network logging. In debug builds it
 * registers a lifecycle callback: on each activity resume, it binds one floating DebugWidget to
 * that activity and adds a ServiceIpLayout to the activity's content view when none is there yet.
 */
package com.talvira.health;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvira.common.CommonApplication;
import com.talvira.common.config.network.HealthActivityLifecycleCallbacks;
import com.talvira.common.widget.DebugWidget;
import com.talvira.common.widget.ServiceIpLayout;
import com.talvira.framework.config.Configuration;
import com.talvira.health.config.OauthTokenExpiredListener;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class App extends CommonApplication {
    /**
     * Set in onCreate and set back to null in onTerminate, so getApp returns null before onCreate
     * has run and after termination.
     */
    private static App sApp;

    public static App getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate, so any code reached from CommonApplication.onCreate that
        // calls getApp still sees null.
        App.sApp = this;
        setupLeakCanary();
        // Both settings go on the process-wide Configuration.INSTANCE, so they apply to whatever
        // reads that singleton afterwards.
        Configuration.INSTANCE.setTokenListener(new OauthTokenExpiredListener());
        Configuration.INSTANCE.getNetworkConfig().setLogger(true);
        if (BuildConfig.DEBUG) setupDebugOverlay();
    }

    /**
     * Debug build: the floating debug button (network log, logger switch, server address) over the
     * app, and the server address tag on each screen; both open NetworkDialog on the screen shown.
     */
    private void setupDebugOverlay() {
        registerActivityLifecycleCallbacks(new HealthActivityLifecycleCallbacks() {
            // One widget per process. It is created on the first resumed activity, with that
            // activity as its context, and later resumes only rebind it.
            private DebugWidget mDebugWidget;

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (mDebugWidget == null) {
                    mDebugWidget = new DebugWidget(activity);
                    mDebugWidget.start();
                }
                // Rebinding on every resume points the widget at whichever activity is now in
                // front, held through a weak reference.
                mDebugWidget.bindWeakActivity(getActivityWeakReference());
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                // The layout is added only when no view with id network_tag exists under the
                // content view, so resuming the same activity again does not stack a second tag,
                // provided the added layout carries that id.
                if (content.findViewById(com.talvira.common.R.id.network_tag) == null) {
                    content.addView(new ServiceIpLayout(activity));
                }
            }
        });
    }

    protected RefWatcher setupLeakCanary() {
        // Inside the analyzer process it returns RefWatcher.DISABLED instead of installing again.
        // onCreate ignores the returned watcher.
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
        // The static reference is dropped before the superclass callback runs.
        sApp = null;
        super.onTerminate();
    }
}
