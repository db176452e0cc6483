/*
 * Sends a POST that is set up by a caller block such as BscBalanceData, and returns the converted
 * response body as a String. The request is built step by step, then run with a blocking OkHttp
 * call on the calling thread.
 */
package com.taltania.app.ui.transfer

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType

import java.util.concurrent.CancellationException

import kotlin.reflect.typeOf
import kotlin.reflect.javaType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// 获取BSC请求余额
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.bscBalancePost(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): String = BodyRequest().run {
    // Throws CancellationException if the scope is already cancelled, so no request is sent.
    ensureActive()
    setPath(path)
    method = Method.POST
    // The group is the scope's CoroutineExceptionHandler, or null when the context holds none.
    setGroup(this@bscBalancePost.coroutineContext[CoroutineExceptionHandler])
    tag(tag)
    block?.invoke(this)
    // The global interceptor runs after the caller block, so it sees the finished body and path.
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(typeOf<String>())
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other error is wrapped with the response attached. Cancellation and NetException
        // pass through unchanged.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
