/*
 * Sends a blocking POST to url through the Net library's OkHttp client and returns the response
 * body converted to a String. Path, method, group and tag are set first. The caller's setting
 * lambda, such as GetBSCBep20BalanceData, then fills the body. The global request interceptor runs
 * after that and before the call is built.
 */
package com.taltania.app.fragment.markets.buy

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

//获取余额
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.getBSCBep20BalancePost(url: String, tag: Any? = null, setting: (BodyRequest.() -> Unit)? = null): String {
    // Fails with CancellationException before any network work if the scope is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        // Groups the request by the scope's CoroutineExceptionHandler, which is null when the
        // scope has none.
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // Runs last inside apply, so the setting can override the path, method or tag set above.
        setting?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Tags the OkHttp request with String as the expected result type before the call is built
    // from it.
    request.okHttpRequest.setKType(typeOf<String>())
    val newCall = request.okHttpClient.newCall(request.buildRequest())
    // Blocks the calling thread until the response arrives, and a network failure here throws
    // before the try block.
    val response = newCall.execute()
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Only converter failures reach this wrapper, because cancellation and NetException are
        // rethrown unchanged above.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
