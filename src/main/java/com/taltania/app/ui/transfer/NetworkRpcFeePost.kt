/*
 * Sends a POST request through the Net library's configured OkHttp client and returns the
 * converted response as a String. The request is built, handed to the global request interceptor,
 * tagged with its target type, then executed synchronously. Any converter failure other than
 * cancellation or NetException becomes a ConvertException.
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
 * 网络rpc手续费请求 post
 * @param path 请求路径
 * @param tag 请求标签
 * @param block 请求体配置
 * @return 解析后的响应体 失败会抛异常
 */
suspend inline fun CoroutineScope.postNetworkRpcFee(
    path: String = "",
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): String {
    // Throws CancellationException before any work is done if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        this.group = coroutineContext[CoroutineExceptionHandler]
        this.tag(tag)
        block?.invoke(this)
    }
    // Runs after the block, so the interceptor sees the caller's body and params.
    NetConfig.requestInterceptor?.interceptor(request)
    // Must come before buildRequest so the converter can read the String target type from the
    // request.
    request.okHttpRequest.setKType(typeOf<String>())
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
