/*
 * Posts a request built by the caller's block and returns the converted response body as a String.
 * The steps run in a fixed order: cancellation check, request setup, global interceptor,
 * target-type tag, a synchronous OkHttp call, then conversion.
 */
package com.taltania.app.ui.transfer

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * nonce 请求 post
 * @param path 请求路径
 * @param tag 请求标签
 * @param block 请求体配置
 * @return 解析后的响应体 失败会抛异常
 */
suspend inline  fun CoroutineScope.postNonce(
    path: String = "",
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): String {
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        this.group = coroutineContext[CoroutineExceptionHandler]
        this.tag(tag)
        // The caller's block runs last inside apply, so it can override the path, method, group or
        // tag set above.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    // execute() blocks the current thread until the response arrives, so the caller's dispatcher
    // decides which thread waits.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
