/*
 * Builds a GET request for the given path, lets the caller's block and then the global request
 * interceptor adjust it, and runs it synchronously on the request's OkHttp client. The response is
 * converted by the request's converter into NodesAggregate, using the type recorded on the
 * request. Cancellation and NetException pass through unchanged, and any other converter failure
 * is wrapped in a ConvertException that carries the response.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.bean.deimos.NodesAggregate
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Runs a blocking GET request and converts the response body to NodesAggregate.
suspend inline fun CoroutineScope.getNodesAggregate(
    path: String?, tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): NodesAggregate {
    // Fails fast if the calling scope is already cancelled, before any request is built or sent.
    coroutineContext.ensureActive()
    val request = UrlRequest()
    request.path = path
    request.method = Method.GET
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    // Runs after the caller's block, so the interceptor sees and can override the caller's
    // settings.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<NodesAggregate>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the current thread until the response arrives; the coroutine is not
    // suspended while it waits.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<NodesAggregate>(typeOf<NodesAggregate>().javaType, response) as NodesAggregate
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Wraps every other failure so callers get a single exception type that still holds the
        // response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
