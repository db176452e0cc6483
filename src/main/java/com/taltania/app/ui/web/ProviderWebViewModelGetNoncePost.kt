/*
 * Builds a POST with the path, tag and caller-supplied body, runs it to completion on the calling
 * thread, and converts the reply to a String. Cancellation of the scope is checked before any work
 * begins, and converter errors reach the caller as ConvertException unless already cancellation or
 * NetException.
 */
package com.taltania.app.ui.web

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

/** Sends a POST request to [path] and converts the response body to a String. */
@OptIn(ExperimentalStdlibApi::class)
internal fun CoroutineScope.ProviderWebViewModelGetNoncePost(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?,
): String {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // Runs before the global interceptor, so the interceptor sees the body this block sets; a null
    // block leaves the body unset.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    // execute() blocks the current thread until the response arrives or the call fails.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
