/*
 * Builds a GET request for a path, runs it synchronously on the configured OkHttp client, and
 * converts the response to TransDetail. The caller's block adjusts the request before the global
 * interceptor sees it.
 */
package com.taltania.app.ui.token.detail

import com.taltania.app.bean.trans.TransDetail
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.getTransDetailRequest(path: String, tag: Any?, block: ((UrlRequest) -> Unit)?): TransDetail {
    // Stops before any network work if the calling coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setGroup(coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Attaches TransDetail as the expected type to the OkHttp request before the call is built
    // from it.
    request.okHttpRequest.setKType(typeOf<TransDetail>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter().onConvert<Any>(typeOf<TransDetail>().javaType, response) as TransDetail
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
