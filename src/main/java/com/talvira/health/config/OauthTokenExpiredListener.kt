package com.talvira.health.config

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import com.talvira.common.router.Router
import com.talvira.framework.config.TokenExpiredListener
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.App
import java.util.concurrent.TimeUnit
import rx.Observable

class OauthTokenExpiredListener : TokenExpiredListener {
    /**
     * The dialog shown last. A new one is built at each expiry, for the activity current then.
     */
    private var dialog: AlertDialog? = null

    private fun dialog(activity: Activity): AlertDialog =
            AlertDialog.Builder(activity).setCancelable(false)
                    .setTitle("提示")
                    .setMessage("您的登陆信息已过期，请重新登录")
                    .setPositiveButton("确定") { d, _ ->
                        d.dismiss()
                        Router.start(activity, "/talvira/login", flags = intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    }.create().apply { setOwnerActivity(activity) }

    override fun onTokenExpired() {
        // Waits 100ms, then shows the dialog on the main thread.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.io_main())
                .subscribe {
                    val activity = App.getApp().currentActivity()
                    // The dialog is skipped on login and splash screens, and is not shown again
                    // while already visible on the current activity.
                    if (activity != null && !activity.localClassName.contains("Login") && !activity.localClassName.contains("Splash")) {
                        if (dialog?.isShowing != true || dialog?.ownerActivity != activity) dialog = dialog(activity).apply { show() }
                    }
                }
    }
}
