/*
 * Sends a POST request through the Net library and turns the response into a TransferBean, with
 * the HTTP call running synchronously on the coroutine's current thread. The request gets its
 * defaults and then the caller's block, passes through the global interceptor, and is built into
 * an OkHttp call and executed. The request's converter then parses the response.
 */
package com.taltania.app.ui.nft

import com.taltania.app.bean.trans.TransferBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postTransfer(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): TransferBean {
    // Fails at once if the coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // The caller's block runs after the defaults above, so it can change what they set.
    block?.invoke(request)
    val baseRequest: BaseRequest = request
    // The global interceptor, if one is set, sees the request after the caller's block and before
    // it is built.
    NetConfig.requestInterceptor?.interceptor(baseRequest)
    baseRequest.okHttpRequest.setKType(typeOf<TransferBean>())
    val okRequest: Request = baseRequest.buildRequest()
    val okCall: Call = baseRequest.okHttpClient.newCall(okRequest)
    // execute() blocks until the response arrives; nothing suspends here.
    val response: Response = okCall.execute()
    // Cancellation and Net errors pass through unchanged; any other converter failure is wrapped
    // in ConvertException with the response attached.
    try {
        return response.request.converter().onConvert(typeOf<TransferBean>().javaType, response) as TransferBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
