/*
 * Compares a server version record with the installed app and, when the server's version code is
 * higher, shows a non-cancellable dialog that downloads, verifies and installs the APK. startCheck
 * sends the request, and the reply goes through check into notifyStatus. notifyStatus pushes the
 * outcome into a PublishSubject returned to the caller and also to an optional listener. The
 * dialog keeps the APK in the external cache dir, named after the version, and starts the download
 * through a service. It follows progress through local broadcasts, registered in show and
 * unregistered in dismiss or on detach, and each one updates the button, the progress bar and one
 * notification.
 */
package com.talvira.common.widget

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatDialog
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.talvira.common.R
import com.talvira.common.download.Download
import com.talvira.common.download.DownloadService
import com.talvira.common.model.VersionInfoModel
import com.talvira.common.network.CommonRequest
import com.talvira.common.utils.PackageUtil
import com.talvira.framework.base.IBaseView
import com.talvira.framework.rx.EHSubscriber
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.framework.utils.MD5Util

import java.io.File

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Holds a Context for the whole check and the dialog it may open, so the dialog and its download
 * callbacks use this same Context.
 */
class VersionChecker(private val mContext: Context) {

    /**
     * Subject观察检查更新的结果
     */
    private val mCheckPublish = PublishSubject.create<Boolean>()
    /**
     * Optional; set it before startCheck so onCheckComplete reaches it, and before the dialog's
     * cancel button is pressed.
     */
    var onVersionCheckListener: OnVersionCheckListener? = null

    /**
     * Returns at once with the subject, while the request runs in the background. A PublishSubject
     * only delivers to current subscribers, so the caller must subscribe before the reply arrives
     * or it misses the result. iView is handed to the subscriber.
     */
    fun startCheck(iView: IBaseView? = null): Observable<Boolean> {

        CommonRequest.commonApi()
                .getVersionInfo("1")
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(object : EHSubscriber<VersionInfoModel>(iView) {
                    override fun onNextAction(t: VersionInfoModel?) {
                        // A null body counts as "no new version", not as an error.
                        if (t != null) {
                            check(t)
                        } else {
                            notifyStatus(false)
                        }
                    }

                    override fun onErrorAction(e: Throwable?) {
                        // On a request error the subject gets onError, and the listener still
                        // hears onCheckComplete(false).
                        notifyStatus(false, e)
                    }
                })

        return mCheckPublish
    }

    /**
     * Reports the outcome exactly once per check: to the subject (value or error), then the
     * listener, then completion of the subject.
     */
    private fun notifyStatus(isNewVersion: Boolean, e: Throwable? = null) {
        if (null == e) {
            mCheckPublish.onNext(isNewVersion)
        } else {
            mCheckPublish.onError(e)
        }

        onVersionCheckListener?.onCheckComplete(isNewVersion)
        mCheckPublish.onCompleted()

    }

    /**
     * The update case is decided only by versionCode. Equal or lower server codes, for example 12
     * against an installed 12, report false and show nothing.
     */
    private fun check(model: VersionInfoModel) {
        val info = getAppVersionInfo() ?: throw NullPointerException()
        if (info.versionCode < model.versionCode) {
            // The dialog is shown before true is emitted, so subscribers learn of the update while
            // the dialog is already on screen.
            val dialog = UpdateDialog(mContext, model)
            dialog.show()
            notifyStatus(true)
        } else {
            notifyStatus(false)
        }
    }

    /**
     * Reads this app's own package info with no flags. It returns null only when the lookup throws
     * NameNotFoundException.
     */
    private fun getAppVersionInfo(): PackageInfo? {
        val pm = mContext.packageManager
        var pi: PackageInfo? = null
        try {
            pi = pm.getPackageInfo(mContext.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return pi
    }

    /**
     * Formats byte counts with binary units for the notification text. For example, 1536 gives
     * 1.5/1 = "1.5 KB", and 157286400 gives 150 MB, above 100, so "150 MB". 512 gives "512 B".
     */
    private fun convertFileSize(byteSize: Long): String {
        val kb: Long = 1024
        val mb: Long = kb * 1024
        val gb: Long = mb * 1024
        return when {
            byteSize >= gb -> String.format("%.1f GB", byteSize.toFloat() / gb)
            byteSize >= mb -> {
                val f = byteSize.toFloat() / mb
                // Values above 100 drop the decimal to keep the text short, so 100.4 MB prints
                // "100.4 MB" but 100.6 MB prints "101 MB".
                String.format(if (f > 100) "%.0f MB" else "%.1f MB", f)
            }
            byteSize >= kb -> {
                val f = byteSize.toFloat() / kb
                String.format(if (f > 100) "%.0f KB" else "%.1f KB", f)
            }
            else -> String.format("%d B", byteSize)
        }
    }

    /**
     * Inner so it can reach the outer mContext, the listener and convertFileSize.
     */
    inner class UpdateDialog(context: Context, private val model: VersionInfoModel?) : AppCompatDialog(context, R.style.Dialog) {

        var mProgressBar: ProgressBar? = null
        private var mTextView: TextView? = null
        private var mCancelButton: ImageButton? = null
        var mOkButton: Button? = null

        /**
         * Builds the dialog state in order: views, then cancel behaviour, then text, then what the
         * OK button does, based on any APK already cached.
         */
        init {
            setContentView(R.layout.layout_update_dialog)
            mProgressBar = this.findViewById(R.id.progressbar) as ProgressBar?
            mTextView = this.findViewById(R.id.content_text_view) as TextView?
            mCancelButton = this.findViewById(R.id.cancel_button) as ImageButton?
            mOkButton = this.findViewById(R.id.ok_button) as Button?

            setCancelable(false)
            // With back and outside touches disabled, the cancel button is the only way the user
            // closes the dialog.
            setCanceledOnTouchOutside(false)

            // A forced update closes the dialog and asks the host to exit. Otherwise the host is
            // told to continue before the dialog closes.
            mCancelButton?.setOnClickListener {
                model ?: return@setOnClickListener
                if (model.isMustUpdate) {
                    dismiss()
                    onVersionCheckListener?.needToExitApp()
                } else {
                    onVersionCheckListener?.onContinue()
                    dismiss()
                }
            }

            mTextView?.text = model?.content

            // The path is cacheDir/<versionName>.apk, the same one startDownload writes to, so a
            // finished earlier download is found here.
            val cacheDir = mContext.externalCacheDir
            val file = File(cacheDir, (model ?: throw NullPointerException()).versionName + ".apk")
            if (file.exists()) {
                // An existing file is offered for install only if its MD5 matches the model. A
                // mismatched or partial file is downloaded again over the same path.
                if (MD5Util.checkMd5(file.absolutePath, model.md5)) {
                    mOkButton?.text = "点击安装"
                    mOkButton?.setOnClickListener({
                        PackageUtil.install(mContext, file)
                    })
                } else {
                    mOkButton?.setOnClickListener {
                        startDownload()
                    }
                }
            } else {
                mOkButton?.setOnClickListener {
                    startDownload()
                }
            }

        }

        /**
         * Hands the URL and target path to the download service. Progress comes back only through
         * the broadcasts handled below.
         */
        fun startDownload() {
            val cacheDir = mContext.externalCacheDir
            val file = File(cacheDir, (model ?: throw NullPointerException()).versionName + ".apk")
            DownloadService.start(mContext, model.downloadUrl,
                    file.absolutePath)
        }

        /**
         * Lazy and shared across broadcasts, so progress and content text carry over from one
         * update to the next.
         */
        private val notificationBuilder: NotificationCompat.Builder by lazy {
            NotificationCompat.Builder(mContext)
                    .setSmallIcon(com.talvira.common.R.drawable.notification_template_icon_low_bg)
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText("下载更新中...")
                    .setAutoCancel(true)
        }

        private val notificationManager: NotificationManager by lazy {
            mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        /**
         * Handles DownloadService progress messages. -1 means failure, 100 means finished (then
         * verified by MD5), and any other value is the percentage so far.
         */
        private val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent ?: return
                if (intent.action == DownloadService.MESSAGE_PROGRESS) {
                    val download = intent.getParcelableExtra<Download>("download")
                    // Every message shows the bar and disables OK. Only the failure and finished
                    // branches enable it again.
                    mProgressBar?.progress = download.progress
                    mProgressBar?.visibility = View.VISIBLE
                    mOkButton?.isEnabled = false
                    if (download.progress == -1) {
                        //下载文件失败
                        mOkButton?.isEnabled = true
                        mOkButton?.text = "重新下载"
                        mOkButton?.setOnClickListener {
                            startDownload()
                        }
                        // Tapping the failure notification restarts the service with the same URL
                        // and path, the same as the retry button.
                        val notificationIntent = Intent(context, DownloadService::class.java)
                        notificationIntent.putExtra(DownloadService.URL_KEY, download.downloadUrl)
                        notificationIntent.putExtra(DownloadService.PATH_KEY, download.savePath)
                        val pendingIntent = PendingIntent.getService(mContext, 0,
                                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        notificationBuilder.setContentIntent(pendingIntent)
                        notificationBuilder.setProgress(0, 0, false)
                        notificationBuilder
                                .setContentText("文件下载失败，请重新下载")
                    } else if (download.progress == 100) {
                        // Reaching 100 does not make the file installable. The MD5 check decides
                        // between install and retry.
                        mOkButton?.isEnabled = true
                        //下载完成
                        if (MD5Util.checkMd5(download.savePath, model?.md5)) {
                            mOkButton?.text = "点击安装"
                            mOkButton?.setOnClickListener {
                                PackageUtil.install(mContext, File(download.savePath))
                            }
                            // Opens the APK with the package archive MIME type from the
                            // notification. NEW_TASK is added because the PendingIntent may start
                            // it from outside an activity.
                            val notificationIntent = Intent(Intent.ACTION_VIEW)
                            notificationIntent.setDataAndType(Uri.fromFile(File(download.savePath)), "application/vnd.android.package-archive")
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val pendingIntent = PendingIntent.getActivity(mContext, 0,
                                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            notificationBuilder.setContentIntent(pendingIntent)
                            notificationBuilder.setProgress(0, 0, false)
                            notificationBuilder
                                    .setContentText("下载成功，点击安装")
                        } else {
                            // A checksum mismatch is handled like a download failure: the button
                            // and the notification both restart the same download.
                            mOkButton?.text = "下载失败，重新下载"
                            mOkButton?.setOnClickListener {
                                startDownload()
                            }
                            val notificationIntent = Intent(context, DownloadService::class.java)
                            notificationIntent.putExtra(DownloadService.URL_KEY, download.downloadUrl)
                            notificationIntent.putExtra(DownloadService.PATH_KEY, download.savePath)
                            val pendingIntent = PendingIntent.getService(mContext, 0,
                                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            notificationBuilder.setContentIntent(pendingIntent)
                            notificationBuilder.setProgress(0, 0, false)
                            notificationBuilder
                                    .setContentText("文件校验失败，请重新下载")
                        }
                    } else {
                        // For example, progress 42 shows "42%" on the disabled button, and the
                        // notification bar is set to 42 of 100 with current/total sizes.
                        mOkButton?.text = "${download.progress}%"
                        notificationBuilder.setProgress(100, download.progress, false)
                        notificationBuilder
                                .setContentText("${convertFileSize(download.currentFileSize)}/${convertFileSize(download.totalFileSize)}")
                    }
                    // Notification id 0 is reused, so each message replaces the previous
                    // notification instead of adding a new one.
                    notificationManager.notify(0, notificationBuilder.build())
                }
            }
        }

        /**
         * Registers before showing so no progress broadcast sent after the dialog appears is
         * missed.
         */
        override fun show() {
            val intentFilter = IntentFilter(DownloadService.MESSAGE_PROGRESS)
            LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, intentFilter)
            super.show()
        }

        /**
         * Unregisters here and also on detach, so the receiver stops touching the views once the
         * dialog is gone by either path.
         */
        override fun dismiss() {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver)
            super.dismiss()
        }

        override fun onDetachedFromWindow() {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver)
            super.onDetachedFromWindow()
        }
    }

    /**
     *  VersionChecker.onVersionCheckListener 的回调接口
     * 用法：
     *
     * ```
     * val checker = VersionChecker(this)
     * checker.onVersionCheckListener = object : VersionChecker.OnVersionCheckListener {
     *      override fun needToExitApp() {
     *
     *      }
     *
     *      override fun onCheckComplete(hasNewVersion: Boolean) {
     *
     *      }
     *
     *      override fun onContinue() {
     *
     *      }
     * }
     * ```
     */
    interface OnVersionCheckListener {

        /**
         * 当用户点击取消并且mustUpdate时执行这段代码
         */
        fun needToExitApp()

        /**
         * 检查完成后执行这段代码
         */
        fun onCheckComplete(hasNewVersion: Boolean)

        /**
         * 当用户点击取消并且无需强制更新时执行这段代码
         */
        fun onContinue()
    }
}
