/*
 * Posts a request whose body is set up by the caller's block and returns the converted response as
 * R. The order is block, then the global interceptor, then type registration, then a blocking
 * OkHttp execute, so the interceptor sees the finished body. Converter failures that are neither
 * cancellation nor NetException are rethrown as ConvertException.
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
suspend inline fun <reified R> CoroutineScope.postNonce(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): R {
    // Throws CancellationException early if the calling scope is no longer active.
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Attaches R's KType to the OkHttp request so the converter can read the target type.
    request.okHttpRequest.setKType(typeOf<R>())
    // execute() blocks the current thread until the server responds.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // The cast to R follows the converter's result; mismatches surface as ConvertException.
        return response.request.converter().onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
