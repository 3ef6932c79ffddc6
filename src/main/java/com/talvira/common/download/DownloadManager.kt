/*
 * Downloads one URL to a file path. The constructor builds an OkHttp client whose interceptor
 * reports progress, and a Retrofit based on the URL's scheme and host. download() first asks for
 * storage permissions, and only once they are granted does the request run. The body is copied to
 * savePath and the File is handed to the subscriber on the main thread. If permission is denied,
 * the same subscriber gets an error instead.
 */
package com.talvira.common.download

import android.Manifest
import android.content.Context
import android.util.Log
import com.talvira.common.utils.copyInputStreamToFile
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 下载管理工具
 *      1.下载url
 *      2.保存地址
 */
class DownloadManager(url: String, private val savePath: String, listener: DownloadProgressListener? = null) {
    /**
     * Seconds, applied only to the connect timeout; read and write timeouts keep the client
     * defaults.
     */
    private val DEFAULT_TIMEOUT = 15

    private val downloadUrl: String = url

    private var retrofit: Retrofit

    init {
        val interceptor = DownloadProgressInterceptor(listener)
        val builder = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        val client = builder.build()

        // Retrofit needs a base URL even though DownloadApi passes the full address through @Url,
        // so the host part of the same URL is used.
        retrofit = Retrofit.Builder()
                .baseUrl(getHostName(url))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    private fun getHostName(url: String): String {
        var urlString: String = url
        val head = "://"
        var index = urlString.indexOf(head)
        if (index != -1) {
            urlString = urlString.substring(index + head.length)
        }
        index = urlString.indexOf("/")
        if (index != -1) {
            return url.substring(0, url.length - urlString.length + index)
        }
        return url
    }

    fun download(context: Context, subscriber: Subscriber<File>) {

        AndPermission
                .with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(object : PermissionListener {
                    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                        Log.d("DownloadManager","Start Download:$downloadUrl")
                        // Reading the stream in the computation-thread map drives the progress
                        // listener, so its updates arrive off the main thread. Only the
                        // subscriber's callbacks are moved to the main thread.
                        retrofit.create(DownloadApi::class.java)
                                .download(downloadUrl)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .map { it.byteStream() }
                                .observeOn(Schedulers.computation())
                                .map(fun(input: InputStream): File {
                                    val file = File(savePath)
                                    file.copyInputStreamToFile(input)
                                    return file
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(subscriber)
                    }

                    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                        // Permission denial surfaces as onError, so the subscriber handles both
                        // outcomes.
                        subscriber.onError(RuntimeException("没有权限"))
                    }
                }).start()

    }
}
