/*
 * Performs a blocking GET for a transfer detail within a coroutine scope and returns the body
 * converted to TransDetail. The request is built from the path, tag and optional caller block. It
 * is then handed to the global interceptor, executed synchronously on the calling thread, and
 * decoded by the request's converter.
 */
package com.taltania.app.ui.token.detail

import com.taltania.app.bean.trans.TransDetail
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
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
@JvmSuppressWildcards
fun CoroutineScope.getReferTransferDetailRequest(
        path: String,
        tag: Any?,
        block: (UrlRequest.() -> Unit)?
): TransDetail {
    // Throws cancellation before any request is built if the scope is already cancelled.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(path)
        this.method = Method.GET
        setGroup(this@getReferTransferDetailRequest.coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)

        block?.invoke(this)
    }
    // Runs after the caller block, so the interceptor sees the final parameters.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<TransDetail>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter()
                .onConvert<TransDetail>(typeOf<TransDetail>().javaType, response) as TransDetail
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Converter failures other than cancellation or NetException are wrapped in a
        // ConvertException that carries the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
