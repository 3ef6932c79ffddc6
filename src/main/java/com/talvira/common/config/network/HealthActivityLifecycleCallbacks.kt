/*
 * Registered as activity lifecycle callbacks, it replaces activityWeakReference on each create and
 * resume, so readers get the newest such activity, or null once it is collected; the other
 * callbacks do nothing.
 */
package com.talvira.common.config.network

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the activity that was last created or resumed.
 */
open class HealthActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Starts empty, so get() returns null before any activity is created.
     */
    var activityWeakReference: WeakReference<Activity> = WeakReference<Activity>(null)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityWeakReference = WeakReference(activity)
    }

    override open fun onActivityResumed(activity: Activity) {
        activityWeakReference = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
