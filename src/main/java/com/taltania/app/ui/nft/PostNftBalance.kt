/*
 * Builds a POST BodyRequest, applies the caller's setUrl block, then applies the global
 * interceptor. It executes the call synchronously and converts the response to NFTBalanceBean.
 * NFTBalanceJsonBody and EthGasPriceBody match the BodyRequest receiver type, so either can be
 * passed as setUrl to supply the JSON body. Cancellation and NetException propagate as they are,
 * and other conversion errors become ConvertException.
 */
package com.taltania.app.ui.nft

import com.taltania.app.bean.nft.NFTBalanceBean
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

// Runs a blocking POST request and converts the response into an NFTBalanceBean
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postNftBalance(
    path: String?,
    tag: Any? = null,
    noinline setUrl: (BodyRequest.() -> Unit)? = null
): NFTBalanceBean {
    // Stops before the request is built if the scope is already cancelled.
    ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    // The body has to be set here, because the interceptor and then buildRequest read the request
    // after this point.
    setUrl?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<NFTBalanceBean>())
    val call = request.okHttpClient.newCall(request.buildRequest())
    // Executes on the calling thread, and coroutine cancellation does not stop the call.
    val response = call.execute()
    return try {
        response.request.converter().onConvert<NFTBalanceBean>(typeOf<NFTBalanceBean>().javaType, response) as NFTBalanceBean
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (netException: NetException) {
        throw netException
    } catch (throwable: Throwable) {
        // A null or mistyped converter result fails the cast and ends up here as well.
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
