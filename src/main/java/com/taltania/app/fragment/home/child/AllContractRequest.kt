/*
 * Performs a blocking GET request for a path and returns the body converted to a String by the
 * client's configured converter. It is a suspend function so that it can check for cancellation
 * first and read the coroutine context. The caller's block runs before the global interceptor, and
 * the target type is attached before the call executes.
 */
package com.taltania.app.fragment.home.child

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
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend inline fun getAllContractRequest(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): String {
    // Fails fast with CancellationException if the coroutine is already cancelled, before any
    // request is built.
    currentCoroutineContext().ensureActive()
    val request = UrlRequest()
    request.setPath(path)
    request.method = Method.GET
    request.setGroup(currentCoroutineContext()[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Converter failures other than cancellation or network errors are wrapped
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
