/*
 * Does the same as postTransactionByHash1: a synchronous POST, built from the path, tag and
 * optional body block, whose response is converted to a String. The global interceptor runs after
 * the caller block and before execution. Execution blocks the calling thread, so callers must not
 * invoke it where blocking is disallowed.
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
fun CoroutineScope.postTransactionByHash2(
        path: String,
        tag: Any?,
        block: (BodyRequest.() -> Unit)?
): String {
    // Stops with cancellation if the scope is already cancelled, before any network work.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        this.method = Method.POST
        setGroup(this@postTransactionByHash2.coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)

        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Tags the request with the String type expected from conversion.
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
        // Unexpected converter errors become a ConvertException carrying the response and the
        // cause.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
