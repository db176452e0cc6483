/*
 * Posts a transfer request and returns the response converted to TransferBean. The block fills in
 * the body, and the global interceptor then sees the finished request. The TransferBean type is
 * attached before the call so the configured converter knows what to produce. A conversion failure
 * that is not cancellation or NetException is rethrown as a ConvertException carrying the
 * response.
 */
package com.taltania.app.ui.transfer

import com.taltania.app.bean.trans.TransferBean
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
 * 转账请求 post
 * @param path 请求路径
 * @param tag 请求标签
 * @param block 请求体配置
 * @return 解析后的响应体 失败会抛异常
 */
suspend inline fun CoroutineScope.postTransfer(
    path: String = "",
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): TransferBean {
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        // The group comes from the context's CoroutineExceptionHandler and is null when none is
        // installed.
        this.group = coroutineContext[CoroutineExceptionHandler]
        this.tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<TransferBean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        // The cast assumes the converter returns a TransferBean; a mismatch throws
        // ClassCastException, which the last catch wraps in a ConvertException.
        response.request.converter().onConvert<TransferBean>(typeOf<TransferBean>().javaType, response) as TransferBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
