// Part of the com.drake.net stand-in: turns OkHttp's I/O failures into the library's exception types
// (NetUnknownHostException, NetSocketTimeoutException, NetConnectException, else HttpFailureException).
package com.drake.net.interceptor

import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NetUnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class NetFailureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: NetException) {
            throw e
        } catch (e: UnknownHostException) {
            throw NetUnknownHostException(request, e.message, e)
        } catch (e: SocketTimeoutException) {
            throw NetSocketTimeoutException(request, e.message, e)
        } catch (e: ConnectException) {
            throw NetConnectException(request, e.message, e)
        } catch (e: IOException) {
            throw HttpFailureException(request, e.message, e)
        }
    }
}
