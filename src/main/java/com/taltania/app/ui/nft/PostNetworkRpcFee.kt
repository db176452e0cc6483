/*
 * Sends a POST through the Net library's request pipeline and converts the response body to the
 * reified type R. The caller's block configures the body first, then the global interceptor runs,
 * and then R's type is recorded for the converter. The call runs synchronously on the current
 * thread. Converter errors other than cancellation and NetException are wrapped in
 * ConvertException.
 */
package com.taltania.app.ui.nft

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * @param path 路径
 * @param tag 标识, 可通过 tag 取消对应请求
 * @param block 请求体配置
 * @return 请求响应体
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified R> CoroutineScope.postNetworkRpcFee(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): R {
    // Throws CancellationException before any request is built if the scope is already cancelled.
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Records R's KType on the OkHttp request so the converter knows the target type.
    request.okHttpRequest.setKType(typeOf<R>())
    // execute() blocks until the response arrives, so callers should use a background dispatcher.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Cancellation and NetException propagate as they are, and anything else becomes
        // ConvertException.
        return response.request.converter().onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
