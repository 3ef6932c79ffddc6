/*
 * Short-circuits requests when the device has no usable connection, returning a locally built
 * response instead of going to the network.
 */
package com.talvira.framework.network

import android.content.Context
import android.net.ConnectivityManager

import com.talvira.framework.BaseApp

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 监听网络是否连接
 * 没有网络则返回一个错误Response
 */
class NetworkConnectedInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain?): Response {
        return if (isConnected() && chain != null) {
            chain.proceed(chain.request())
        } else {
            // Synthetic reply with code 300, message 没有网络 and an empty text body, so callers see a
            // normal response rather than an exception.
            Response.Builder()
                    .request(chain?.request())
                    .code(300)
                    .message("没有网络")
                    .body(ResponseBody.create(MediaType.parse("text"), ""))
                    .protocol(Protocol.HTTP_2)
                    .build()
        }
    }

    fun isConnected(): Boolean {
        val cm = BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // A network that is still connecting counts as connected, and having no active network
        // means offline.
        return info != null && info.isConnectedOrConnecting

    }
}
