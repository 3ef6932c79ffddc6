/*
 * Logs each HTTP call twice. Before proceeding, it logs the method, URL, protocol, headers and
 * form fields as indented JSON. After proceeding, it logs the response status, headers and body,
 * with sensitive values masked. Each log string goes to Logger only when Network.isLogger() is
 * true, and to the static loggerListener if one is set. The body is read from a buffered copy, so
 * the returned response is unchanged.
 */
package com.talvira.framework.network

import com.orhanobut.logger.Logger

import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class EHLoggerInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain?): Response {

        val requestBody = chain!!.request().body()

        val connection = chain.connection()
        // Falls back to HTTP/1.1 when the chain has no connection.
        val protocol = if (connection != null) connection.protocol() else Protocol.HTTP_1_1
        var log = "发起请求\n"
        log += chain.request().method() + ' ' + chain.request().url() + ' ' + protocol + "\n"
        log += "<-------------Header Start------------->\n"
        var headerParams = mutableMapOf<String, String>()
        for (i in 0..(chain.request().headers().size() - 1)) {
            val name = chain.request().headers().name(i)
            val value = chain.request().headers().value(i)
            // Authorization values are shown as ***. Because a map is used, a repeated header name
            // keeps only its last value.
            headerParams[name] = if (name.equals("Authorization", ignoreCase = true)) "***" else value
        }
        var headerObject = JSONObject(headerParams);
        var message: String
        message = headerObject.toString(4)
        log += message;
        log += "\n<-------------Header   END------------->\n"
        // 请求参数
        if (requestBody is FormBody) {
            val formBody = requestBody
            val requestParams = mutableMapOf<String, String>()
            for (i in 0..(formBody.size() - 1)) {
                val key = formBody.encodedName(i)
                val value = formBody.encodedValue(i)
                // Names are matched in their encoded form and case-insensitively, so a key such as
                // userPwd is logged as ***.
                requestParams[key] = if (key.contains("password", ignoreCase = true) || key.contains("pwd", ignoreCase = true)) "***" else value
            }
            val requestObject = JSONObject(requestParams)
            message = requestObject.toString(4)
            log += "请求参数：\n" + message
        }
        if (Network.isLogger()) {
            Logger.d(log)
        }
        // The listener receives the log whether or not Logger output is enabled.
        loggerListener?.log(log)

        // The original request is sent as-is, so logging never alters it.
        val response = chain.proceed(chain.request())

        log = "请求完成\n"

        log += response.request().method() + ' ' + response.request().url() + ' ' + response.protocol() + "\n"
        log += ("CODE:" + response.code() + "\n")
        log += "<-------------Header Start------------->\n"
        // The request map is reused, and clearing it keeps request headers out of the response
        // log.
        headerParams.clear();
        for (i in 0..(response.headers().size() - 1)) {
            val name = response.headers().name(i)
            val value = response.headers().value(i)
            headerParams[name] = value
        }
        headerObject = JSONObject(headerParams);
        message = headerObject.toString(4)
        log += message;
        log += "\n<-------------Header   END------------->\n"

        log += "\n<-------------Response START------------->\n"
        val responseBody = response.body()
        val contentLength = responseBody!!.contentLength()
        val source = responseBody!!.source()
        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer without
        // consuming it.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()

        var charset = UTF8
        val contentType = responseBody!!.contentType()
        if (contentType != null) {
            try {
                // Uses the Content-Type charset, or UTF-8 when none is named.
                charset = contentType!!.charset(UTF8)
            } catch (e: UnsupportedCharsetException) {
                log += "\n"
                log += "Couldn't decode the response body; charset is likely malformed.\n"
                log += "<-- END HTTP\n"
                return response
            }

        }
        var bodyString = ""
        // contentLength is -1 when unknown, so only an explicit zero skips reading.
        if (contentLength != 0L) {
            // Reading a clone leaves the buffered bytes in place for whoever reads the response
            // next.
            bodyString += buffer.clone().readString(charset)
        }
        // Bodies starting with { are re-indented as JSON, and unparsable ones fall back to raw
        // text. Arrays and other bodies are logged as they are.
        if (bodyString.length > 0 && bodyString.startsWith("{")) {
            try {
                val bodyObject = JSONObject(bodyString)
                var bodyMessage = bodyObject.toString(4)
                log += bodyMessage;
            } catch (e: JSONException) {
                log += bodyString
            }
        } else {
            log += bodyString
        }

        log += "\n<-------------Response   END------------->\n"
        loggerListener?.log(log)
        if(Network.isLogger()) {
            Logger.d(log)
        }
        return response
    }


    /**
     * Receives each completed log string, with request and response delivered separately.
     */
    interface LoggerListener {
        fun log(log: String)
    }

    companion object {
        /**
         * Shared by all instances of the interceptor.
         */
        var loggerListener: LoggerListener? = null
    }
}
