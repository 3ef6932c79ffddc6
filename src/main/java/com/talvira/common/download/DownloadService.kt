/*
 * Runs one file download per received intent and reports its state through local broadcasts with
 * the MESSAGE_PROGRESS action. start() packs the URL and target path into extras, onHandleIntent()
 * reads them into a fresh Download, and download() hands both to DownloadManager together with a
 * progress listener and an Rx subscriber. The listener writes sizes and a percentage into that
 * same Download and broadcasts it on every update. onNext() sets progress to 100, while an error
 * broadcasts a separate Download whose progress is -1.
 */
package com.talvira.common.download

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import java.io.File
import rx.Subscriber

class DownloadService : IntentService("DownloadService") {

    companion object {
        private val TAG = "DownloadService"
        val URL_KEY = "URL_KEY"
        val PATH_KEY = "PATH_KEY"
        /**
         * Action of every broadcast this service sends, whether progress, completion or error.
         */
        val MESSAGE_PROGRESS = "com.talvira.common.download"

        fun start(context: Context, url: String, savePath: String) {
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(PATH_KEY, savePath)
            context.startService(intent)
        }
    }

    /**
     * download() returns at once, so downloads can overlap; each intent gets its own Download.
     */
    override fun onHandleIntent(intent: Intent?) {
        val downloadModel = Download()
        intent?.let { downloadModel.apply { this.downloadUrl = intent.getStringExtra(URL_KEY); this.savePath = intent.getStringExtra(PATH_KEY) } }
        download(downloadModel)
    }

    private fun download(downloadModel: Download) {
        val listener = object : DownloadProgressListener {
            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                downloadModel.totalFileSize = contentLength
                downloadModel.currentFileSize = bytesRead
                // Multiplying before dividing keeps Long division from truncating to 0: 512 of
                // 2048 bytes gives 51200 / 2048 = 25. A content length of 0 or below yields 0.
                var progress = if (contentLength > 0) (100 * bytesRead / contentLength).toInt() else 0
                downloadModel.progress = progress
                sendNotification(downloadModel)
            }
        }
        val downloadManager = DownloadManager(downloadModel.downloadUrl!!, downloadModel.savePath!!, listener)
        downloadManager.download(baseContext, object : Subscriber<File>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                downloadError()
                Log.e(TAG, "onError: " + e.message)
            }

            override fun onNext(o: File) {
                downloadCompleted(downloadModel)
                Log.d(TAG, "download complete:" + o.absoluteFile)
            }
        })
    }

    private fun downloadCompleted(downloadModel: Download) {
        downloadModel.progress = 100
        sendIntent(downloadModel)
    }

    private fun downloadError() {
        // Receivers recognise failure by progress -1, and this fresh model carries no URL or path.
        val errorModel = Download().apply { this.progress = -1 }
        sendIntent(errorModel)
    }

    private fun sendNotification(download: Download) {
        sendIntent(download)
    }

    private fun sendIntent(download: Download) {
        val intent = Intent(MESSAGE_PROGRESS)
        intent.putExtra("download", download)
        LocalBroadcastManager.getInstance(this@DownloadService).sendBroadcast(intent)
    }


    override fun onTaskRemoved(rootIntent: Intent) {
    }
}
