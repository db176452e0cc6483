// Part of the com.drake.net stand-in: THE SETTING that points the app at this machine.
// JVM system property net.hostmap = "host1=127.0.0.1:port1,host2=127.0.0.1:port2" (a key "*" maps every other
// host except 127.0.0.1/localhost). Read on every request. A mapped request goes to http://<target> with the same
// path and query, and carries its original host in the X-Original-Host header. Unset, requests go where the code says.
package com.drake.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HostMapInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        val target = target(host) ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme("http").host(target.substringBeforeLast(':'))
            .port(target.substringAfterLast(':').toInt()).build()
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", host).build())
    }

    companion object {
        const val PROPERTY = "net.hostmap"

        /** "host:port" the given host is mapped to, or null. */
        fun target(host: String): String? {
            val map = System.getProperty(PROPERTY).orEmpty().split(',').mapNotNull {
                val kv = it.split('=', limit = 2)
                if (kv.size == 2) kv[0].trim().lowercase() to kv[1].trim() else null
            }.toMap()
            val h = host.lowercase()
            return map[h] ?: map["*"]?.takeUnless { h == "127.0.0.1" || h == "localhost" }
        }
    }
}
