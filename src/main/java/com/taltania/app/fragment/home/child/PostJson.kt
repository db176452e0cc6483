/*
 * Builds, sends and converts a POST request with the Net library on the caller's thread. The
 * loaders call it with a body block and run it inside an IO async.
 */
package com.taltania.app.fragment.home.child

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

// Executes a blocking POST request on the calling scope and converts the response to T
internal suspend inline fun <reified T> CoroutineScope.postJson(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): T {
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // The block runs after the path and method are set, so it can add the body.
    block?.invoke(request)
    // The global interceptor runs last, so it sees the body the block added.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<T>())
    val okRequest = request.buildRequest()
    val call = request.okHttpClient.newCall(okRequest)
    val response = call.execute()
    try {
        // A null conversion result throws NullPointerException, which is neither a cancellation
        // nor a NetException, so the last catch rewraps it as ConvertException.
        return response.request.converter().onConvert<T>(typeOf<T>().javaType, response)
            ?: throw NullPointerException()
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
