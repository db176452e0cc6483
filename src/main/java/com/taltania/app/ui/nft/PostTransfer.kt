/*
 * Posts a transfer request and converts the reply into a TransferBean. Unlike a reified helper,
 * the target type is fixed, so the function is neither inline nor generic. The caller's block sets
 * the parameters, then the global interceptor runs, then the type is registered, and then the call
 * executes synchronously. Converter errors other than cancellation and NetException are wrapped in
 * ConvertException.
 */
package com.taltania.app.ui.nft

import com.taltania.app.bean.trans.TransferBean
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
suspend fun CoroutineScope.postTransfer(path: String, tag: Any? = null, block: (BodyRequest.() -> Unit)? = null): TransferBean {
    // Throws CancellationException before building the request if the scope was cancelled.
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Stores TransferBean's KType on the OkHttp request so the converter knows what to produce.
    request.okHttpRequest.setKType(typeOf<TransferBean>())
    // The blocking execute() must not run on the main thread.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Cancellation and NetException pass through unchanged, and other failures are wrapped
        // below.
        return response.request.converter().onConvert<TransferBean>(typeOf<TransferBean>().javaType, response) as TransferBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
