/*
 * Checks every response after it returns: a 401 clears the stored Token and notifies
 * Configuration.tokenListener, and any status other than 200 is logged as an error. The response
 * itself is always returned unchanged.
 */
package com.talvira.framework.network

import com.talvira.framework.config.Configuration
import com.talvira.framework.model.Token
import com.orhanobut.logger.Logger

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 监听Token Expired 如果token失效则进行注销
 */
class TokenExpiredInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        //401 说明自动token过期
        if (response.code() == 401) {
            Token.clear()
            Configuration.tokenListener?.onTokenExpired()
        }
        // A 401 also reaches this branch, so it is both handled and logged.
        if (response.code() != 200) {
            Logger.e(String.format("请求出现错误 %s \n 错误代码：%s \n 错误消息：%s", response.request().url(), response.code(), response.message()))
        }
        return response
    }

}
