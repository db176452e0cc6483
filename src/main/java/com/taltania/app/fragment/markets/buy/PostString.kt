/*
 * Runs a synchronous POST inside the calling coroutine and returns the raw response body as a
 * String through the configured converter. The caller's block, applied before the global
 * interceptor, supplies the body, for example a JSON-RPC builder such as NonceRequestInit.
 */
package com.taltania.app.fragment.markets.buy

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

// Executes a blocking POST request and converts the response body to a String.
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postString(
    url: String = "",
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): String {
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    // execute() blocks the thread running this coroutine until the server responds.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Only cancellation and NetException propagate as they are, and other converter failures
    // become a ConvertException that carries the response.
    try {
        return response.request.converter().onConvert<Any>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
