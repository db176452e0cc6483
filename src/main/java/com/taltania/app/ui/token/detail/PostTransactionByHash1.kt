/*
 * Sends a blocking POST within a coroutine scope and returns the response converted to a String.
 * The caller block supplies the body, and the global interceptor then adjusts the request. The
 * call is executed synchronously on the calling thread, and the request's converter decodes the
 * result.
 */
package com.taltania.app.ui.token.detail

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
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
@JvmSuppressWildcards
fun CoroutineScope.postTransactionByHash1(
        path: String,
        tag: Any?,
        block: (BodyRequest.() -> Unit)?
): String {
    // Throws cancellation before building if the scope is no longer active.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        this.method = Method.POST
        setGroup(this@postTransactionByHash1.coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)

        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Records String as the expected result type on the underlying request before it is sent.
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter()
                .onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Cancellation and NetException pass through unchanged; any other converter error is
        // wrapped with the response attached.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
