/*
 * Posts a body set up by the caller and returns the converted response as a String, blocking the
 * current thread during the call. Being inline, each caller gets its own copy of this request
 * sequence.
 */
package com.taltania.app.ui.nft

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

@Throws(Throwable::class)
internal suspend inline fun CoroutineScope.bscBep20BalancePost(
    path: String,
    tag: Any?,
    noinline block: ((BodyRequest).() -> Unit)?
): String {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // Uses the coroutine's CoroutineExceptionHandler, which may be null, as the request's group.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Records String as the expected result type before the call, so the converter can read it
    // from the OkHttp request.
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter.onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
