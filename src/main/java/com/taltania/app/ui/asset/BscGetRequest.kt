/*
 * Runs a GET through the drake net library's request setup, but on a blocking OkHttp call inside
 * an async coroutine, and returns the body as a String wrapped in a NetDeferred.
 */
package com.taltania.app.ui.asset

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

/**
 * Runs a GET request on the IO dispatcher and converts the response body to a String.
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.bscGetRequest(path: String, tag: Any? = null, block: (UrlRequest.() -> Unit)? = null): NetDeferred<String> {
    // Because the context carries a new SupervisorJob, that job becomes the parent instead of the
    // calling scope's job.
    return NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val request = UrlRequest().apply {
            setPath(path)
            method = Method.GET
            setGroup(coroutineContext[CoroutineExceptionHandler])
            tag(tag)
            // The caller's block runs after the defaults, so it can override the path, method or
            // tag.
            block?.invoke(this)
        }
        // Any global interceptor sees the request after the caller's block has changed it.
        NetConfig.requestInterceptor?.interceptor(request)
        // The KType tells the converter that the target type is String.
        request.okHttpRequest.setKType(typeOf<String>())
        // execute() blocks, which is why this runs on Dispatchers.IO.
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
    })
}
