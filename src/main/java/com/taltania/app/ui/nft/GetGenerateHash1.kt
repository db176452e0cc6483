/*
 * Sends a GET request and converts the response body into a GenerateHash object. The request gets
 * its path, method, group and tag, then the caller's block, and then the global request
 * interceptor. It runs synchronously through OkHttp's execute, so the calling thread waits for the
 * response.
 */
package com.taltania.app.ui.nft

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
suspend inline fun CoroutineScope.getGenerateHash1(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): GenerateHash {
    // If the scope is already cancelled, this throws CancellationException before any request is
    // built or sent.
    ensureActive()

    val request = UrlRequest()
    request.apply {
        setPath(path)
        this.method = Method.GET
        // The group is the scope's CoroutineExceptionHandler, or null when the context has none.
        setGroup(this@getGenerateHash1.coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // The caller's block runs last, so it can replace the path, method or group set above.
        block?.invoke(this)
    }

    NetConfig.requestInterceptor?.interceptor(request)
    // The request is tagged with GenerateHash as its expected Kotlin type before buildRequest.
    request.okHttpRequest.setKType(typeOf<GenerateHash>())
    val okResponse = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Cancellation and NetException pass through unchanged, and any other converter failure is
    // wrapped in ConvertException together with the response.
    return try {
        okResponse.request.converter.onConvert<GenerateHash>(typeOf<GenerateHash>().javaType, okResponse) as GenerateHash
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        throw ConvertException(okResponse, "An unexpected error occurred in the converter", throwable)
    }
}
