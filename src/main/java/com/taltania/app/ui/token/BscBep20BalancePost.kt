/*
 * Runs a POST request on the IO dispatcher and returns the converted String body as a Deferred.
 * Because its own SupervisorJob is in the context, the async is cut off from the scope's job, and
 * errors appear only when the result is awaited.
 */
package com.taltania.app.ui.token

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
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

// Sends a POST request and converts the response body to a String.
fun CoroutineScope.postBscBep20Balance(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): Deferred<String> = async(Dispatchers.IO + SupervisorJob()) {
    // If the coroutine was cancelled before it started, this throws before any network work.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        // Takes the exception handler from the context as the request's group, or null if there is
        // none.
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // Runs after the defaults, so the caller's settings and body win.
        block?.invoke(this)
    }
    // The global interceptor, when set, runs once the caller has configured the request.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    // Synchronous call that holds this IO thread for the whole round trip.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
