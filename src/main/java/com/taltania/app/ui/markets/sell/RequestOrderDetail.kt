/*
 * Fetches an order's details with a GET UrlRequest and converts the body to R. This is the GET
 * counterpart of the two POST helpers in this package.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified R> CoroutineScope.requestOrderDetail(
        url: String,
        tag: Any? = null,
        noinline setting: (UrlRequest.() -> Unit)? = null
): R {
    this.coroutineContext.ensureActive()
    // It uses UrlRequest rather than BodyRequest, so the setting block configures query-style
    // parameters and not a JSON body.
    val request: BaseRequest = UrlRequest().apply {
        setPath(url)
        method = Method.GET
        setGroup(this@requestOrderDetail.coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        setting?.invoke(this)
    }
    // Interception happens after tag and setting are applied but before the call is built.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<R>())
    // The call runs synchronously on the current thread.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // The converter is looked up from the response's request and given R's Java type, which
        // lets generic targets such as lists keep their element types.
        return response.request.converter().onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
