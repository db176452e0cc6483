// Stand-in for com.drake.net (the "Net" coroutine HTTP library): NetConfig, the global settings.
// Hands the work on to OkHttp; every client built here gets HostMapInterceptor (the net.hostmap setting).
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.HostMapInterceptor
import com.drake.net.interceptor.NetFailureInterceptor
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object NetConfig {
    private var context: Context? = null

    /** The application; unless set, read once from ActivityThread.currentApplication(). */
    var app: Context
        get() = context ?: (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as? Context ?: throw IllegalStateException("NetConfig.app: no application")).also { context = it }
        set(value) { context = value }

    /** Base address that relative request paths resolve against. */
    var host: String = ""
    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter = NetConverter.DEFAULT
    var debug: Boolean = false
    var logTag: String = "NET_LOG"

    /** Shared by every client built here, so Net.cancelAll reaches all running calls. */
    internal val dispatcher = Dispatcher()
    var okHttpClient: OkHttpClient = build(OkHttpClient.Builder())

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext ?: context
        okHttpClient = build(OkHttpClient.Builder().apply(config))
    }

    /** Adds the failure mapping first and the host map last, so every other interceptor sees the original request. */
    fun build(builder: OkHttpClient.Builder): OkHttpClient {
        builder.interceptors().add(0, NetFailureInterceptor())
        return builder.dispatcher(dispatcher).addInterceptor(HostMapInterceptor()).build()
    }
}
