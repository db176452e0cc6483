/*
 * Runs a POST with the Net library and returns the response converted to R. The steps are to check
 * cancellation, build the request, run the global interceptor, execute and convert.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified R> CoroutineScope.postOortTransfer(
        url: String,
        tag: Any? = null,
        noinline setting: (BodyRequest.() -> Unit)? = null
): R {
    // A scope that is already cancelled throws here before any request is built.
    this.coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        // The scope's CoroutineExceptionHandler becomes the request group, so requests started
        // under one handler share a group.
        setGroup(this@postOortTransfer.coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // The caller's setting runs after path and method are set, so it can override them.
        setting?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<R>())
    // execute() is synchronous and blocks the calling thread.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        // Only errors of other kinds are wrapped as ConvertException.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
