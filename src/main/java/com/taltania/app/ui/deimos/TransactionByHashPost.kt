/*
 * Sends a blocking POST to the given URL from inside a coroutine and returns the response
 * converted to a String. The caller's block fills in the body. The global interceptor runs after
 * it, so the interceptor sees the final request. Converter failures other than cancellation and
 * network exceptions are wrapped in a ConvertException.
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
suspend fun CoroutineScope.postTransactionByHash(
    url: String, tag: Any?, block: (BodyRequest.() -> Unit)?
) = with(BodyRequest()) {
    // The scope's exception handler, if any, becomes the request group.
    val group = coroutineContext[CoroutineExceptionHandler]
    // Throws at once if the coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()

    setPath(url)
    method = Method.POST
    setGroup(group)
    tag(tag)

    block?.invoke(this)

    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(typeOf<String>())

    val request = buildRequest()

    okHttpClient.newCall(request).execute().run {
        try {
            this.request.converter().onConvert<String>(typeOf<String>().javaType, this) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(this, "An unexpected error occurred in the converter", e)
        }
    }
}
