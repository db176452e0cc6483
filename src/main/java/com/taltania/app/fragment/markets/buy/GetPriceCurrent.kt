/*
 * Runs a synchronous GET inside the calling coroutine and converts the body to MarketsPriceCurrent
 * through the library's configured converter. The request is set up in a fixed order: cancellation
 * check, path, method, error-handler group, tag, the caller's block, then the global interceptor.
 * Both the block and the interceptor can therefore change what is sent.
 */
package com.taltania.app.fragment.markets.buy

import com.taltania.app.bean.markets.MarketsPriceCurrent
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Executes a blocking GET request and converts the response body to MarketsPriceCurrent.
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.getPriceCurrent(
    url: String = "",
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): MarketsPriceCurrent {
    // Stops before any network work if the scope is already cancelled.
    this.coroutineContext.ensureActive()
    val request = UrlRequest()
    request.setPath(url)
    request.method = Method.GET
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Stores the target type on the OkHttp request so the converter can read it.
    request.okHttpRequest.setKType(typeOf<MarketsPriceCurrent>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Cancellation and library exceptions pass through unchanged, and any other converter failure
    // is wrapped with the response.
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<MarketsPriceCurrent>().javaType, response) as MarketsPriceCurrent
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
