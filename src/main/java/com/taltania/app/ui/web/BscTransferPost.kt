/*
 * Sends a POST synchronously, blocking the current thread until the response arrives, and returns
 * the body converted to a String. The caller's block configures the BodyRequest, such as its body,
 * before NetConfig's interceptor runs.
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

/**
 * Post bsc transfer
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun CoroutineScope.bscTransferPost(path: String, tag: Any? = null, block: ((BodyRequest) -> Unit)? = null): String {
    // If the scope is already cancelled, this throws CancellationException before any request is
    // built or sent.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // String is recorded as the expected type on the OkHttp request before buildRequest, so the
    // built request carries it to the converter used below.
    request.okHttpRequest.setKType(typeOf<String>())
    val call = request.okHttpClient.newCall(request.buildRequest())
    val response = call.execute()
    try {
        val convert = response.request.converter().onConvert<Any>(typeOf<String>().javaType, response)
        return convert as String
    } catch (throwable: Throwable) {
        throw if (throwable is CancellationException || throwable is NetException) throwable else
            ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
