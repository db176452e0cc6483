/*
 * Executes a synchronous POST for getBSCRpcFee and hands back the raw response text, which the
 * caller parses into an RPCBean. The request is set up in a fixed order: url, POST method,
 * exception-handler group and tag are applied, then the optional setting such as GetBSCRpcFeeData
 * supplies the body. After that the NetConfig interceptor may adjust it, and the call is executed.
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

//获取BSC的gas
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.getBSCRpcFeePost(url: String, tag: Any? = null, setting: (BodyRequest.() -> Unit)? = null): String {
    // A scope that is already cancelled throws here, so no request is started.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        // The group comes from the coroutine context, which is null if no
        // CoroutineExceptionHandler is installed.
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // Applied after the defaults, so the caller's settings win over them.
        setting?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // The String type is recorded on the OkHttp request so the converter can read it from
    // response.request.
    request.okHttpRequest.setKType(typeOf<String>())
    val newCall = request.okHttpClient.newCall(request.buildRequest())
    // execute() holds the thread for the whole round trip, which is why the caller runs this on
    // Dispatchers.IO.
    val response = newCall.execute()
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other error from the converter is wrapped with the response attached, while
        // cancellation and NetException propagate as they are.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
