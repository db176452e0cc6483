/*
 * Performs a GET whose query parameters come from a caller block such as GenerateHashRequest, and
 * converts the response into a GenerateHash. It checks for cancellation, configures path, method,
 * group and tag, and applies the caller block, then the global interceptor. After that it records
 * GenerateHash as the expected type and executes the call synchronously.
 */
package com.taltania.app.ui.transfer

import com.taltania.app.bean.trans.GenerateHash
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType

import java.util.concurrent.CancellationException

import kotlin.reflect.typeOf
import kotlin.reflect.javaType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.generateHashGet(
    path: String,
    tag: Any? = null,
    block: (UrlRequest.() -> Unit)? = null
): GenerateHash = UrlRequest().run {
    ensureActive()
    setPath(path)
    method = Method.GET
    setGroup(this@generateHashGet.coroutineContext[CoroutineExceptionHandler])
    tag(tag)
    block?.invoke(this)
    NetConfig.requestInterceptor?.interceptor(this)
    // The KType stored on the request tells the converter which type to produce.
    okHttpRequest.setKType(typeOf<GenerateHash>())
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        // The converter's result is cast to GenerateHash, and the catches below handle any
        // failure.
        response.request.converter().onConvert<GenerateHash>(typeOf<GenerateHash>().javaType, response) as GenerateHash
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Unexpected converter errors become a ConvertException, while cancellation and
        // NetException keep their original type.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
