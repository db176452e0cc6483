/*
 * Sends a POST request from a coroutine, waits for the reply and converts it into a TransferBean.
 * The request is built from the path, the tag and an optional parameter block, such as the one
 * transferParams returns. It then goes through the global request interceptor and is executed with
 * OkHttp on the calling thread. Errors from conversion come back as the framework's own exception
 * types.
 */
package com.taltania.app.ui.web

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

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.transferPost(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): TransferBean {
    // 提前结束协程节省资源
    coroutineContext.ensureActive()
    // Any coroutine exception handler is stored as the request's group, and the caller's block
    // runs last so it can add or override parameters.
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }

    // 请求拦截
    NetConfig.requestInterceptor?.interceptor(request)
    // Tells the configured converter which type to produce, the same type that onConvert is asked
    // for below.
    request.okHttpRequest.setKType(typeOf<TransferBean>())
    val okHttpRequest = request.buildRequest()
    val call = request.okHttpClient.newCall(okHttpRequest)
    // This call blocks the current thread, and any failure it throws is outside the try below, so
    // it is not wrapped.
    val response = call.execute()
    try {
        // Cancellation and NetException are rethrown unchanged, so the framework can still
        // recognise them. Any other throwable is wrapped in a ConvertException that keeps the
        // response.
        return response.request.converter()
            .onConvert<TransferBean>(typeOf<TransferBean>().javaType, response) as TransferBean
    } catch (throwable: Throwable) {
        // 本框架自定义序列化异常交由框架处理
        when (throwable) {
            is CancellationException -> throw throwable
            is NetException -> throw throwable
            else -> throw ConvertException(
                response,
                "An unexpected error occurred in the converter",
                throwable
            )
        }
    }
}
