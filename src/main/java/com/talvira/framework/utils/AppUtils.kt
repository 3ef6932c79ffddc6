/*
 * Reports whether this app's process is marked background importance, searching the
 * ActivityManager's running-process list for its package name.
 */
package com.talvira.framework.utils

import android.app.ActivityManager
import android.content.Context

object AppUtils {

    fun isApplicationBroughtToBackground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.runningAppProcesses.filter { it.processName == context.packageName }
        // Returns on the first matching process only, and yields false when no process matches.
        tasks.forEach {
            return it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
        }
        return false
    }
}
