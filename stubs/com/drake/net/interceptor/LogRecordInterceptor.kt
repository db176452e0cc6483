// Stand-in for com.drake.net.interceptor.LogRecordInterceptor (the "Net" library): when enabled, logs each request
// and response (bodies cut at the given byte counts) to android.util.Log under NetConfig.logTag.
package com.drake.net.interceptor

import android.util.Log
import com.drake.net.NetConfig
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogRecordInterceptor(
    private val enabled: Boolean,
    private val requestByteCount: Long = 1024 * 1024,
    private val responseByteCount: Long = 4 * 1024 * 1024
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val sent = request.body?.let { body -> Buffer().also { body.writeTo(it) }.let { it.readUtf8(minOf(it.size, requestByteCount)) } }
        Log.d(NetConfig.logTag, "${request.method} ${request.url} ${sent.orEmpty()}")
        val response = chain.proceed(request)
        Log.d(NetConfig.logTag, "${response.code} ${request.url} ${response.peekBody(responseByteCount).string()}")
        return response
    }
}
