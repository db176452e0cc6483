/*
 * Builds a POST from the given path and tag, with a body filled in by the caller's block, and tags
 * it as expecting a String. It then converts the response, wrapping unexpected converter failures
 * together with the response.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Executes a blocking POST in the calling scope and converts the response body to a String
internal fun CoroutineScope.postOortBalanceRpc(
    path: String, tag: Any?, block: ((BodyRequest) -> Unit)?
): String {
    ensureActive()
    val request = BodyRequest().apply {
        this.setPath(path)
        this.method = Method.POST
        this.setGroup(coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        block?.invoke(this)
    }
    // The interceptor runs after the block, so it sees the finished body.
    NetConfig.requestInterceptor?.interceptor(request)
    // Records String as the expected result type on the underlying OkHttp request.
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter().onConvert<Any>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure, including a failed cast to String, is wrapped in ConvertException
        // with the response attached.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
