/*
 * Sends a synchronous POST request and returns the converted response body as a String. The caller
 * supplies the path, a tag and an optional block that fills in the body. The call then passes
 * through the global interceptor and executes on the current thread. This function is not inline,
 * and neither tag nor block has a default, so callers pass null explicitly when they have nothing
 * to add.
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
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postForString( path: String, tag: Any?, block: (BodyRequest.() -> Unit)?): String {
    // Checks for cancellation before any request work, so a cancelled scope sends nothing.
    ensureActive()

    val request = BodyRequest()
    request.apply {
        setPath(path)
        this.method = Method.POST
        setGroup(this@postForString.coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // The block is where a body builder such as the JSON-RPC blocks in this package gets
        // applied.
        block?.invoke(this)
    }

    NetConfig.requestInterceptor?.interceptor(request)
    // The expected type is tagged as String so the converter produces text.
    request.okHttpRequest.setKType(typeOf<String>())
    val okResponse = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        okResponse.request.converter.onConvert<String>(typeOf<String>().javaType, okResponse) as String
    } catch (e: CancellationException) {
        throw e
    } catch (ignore: NetException) {
        throw ignore
    } catch (throwable: Throwable) {
        // The wrapper keeps the response and the original throwable as its cause.
        val convertException = ConvertException(okResponse, "An unexpected error occurred in the converter", throwable)
        throw convertException
    }
}
