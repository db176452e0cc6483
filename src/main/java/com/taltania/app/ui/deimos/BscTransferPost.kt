/*
 * Builds a POST from url, tag and an optional setup block, lets the NetConfig interceptor see it,
 * runs it synchronously through OkHttp and returns the converted body as a String. Only
 * cancellation and NetException escape unchanged; every other failure inside the conversion step
 * is rethrown as ConvertException.
 */
package com.taltania.app.ui.deimos

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.postBscTransfer(
    url: String,
    tag: Any? = null,
    noinline setup: (BodyRequest.() -> Unit)? = null
): String {
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // The setup block runs last, so its headers and body are present when the interceptor
        // runs.
        setup?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        // Rethrowing here keeps coroutine cancellation from being wrapped by the catch-all below.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // The wrapper keeps the response and the original cause, so callers can inspect both.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
