/*
 * Follows the same flow as getHandingFee, but the result type is Balance. The caller's setUrl
 * block runs before the global interceptor. The call then executes synchronously on the calling
 * thread, and its response goes to the request's converter. NFTBalanceParams has the UrlRequest
 * receiver shape that setUrl takes.
 */
package com.taltania.app.ui.nft

import com.taltania.app.bean.nft.Balance
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Runs a blocking GET request and converts the response into a Balance
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.getNftBalance(
    path: String?,
    tag: Any? = null,
    noinline setUrl: (UrlRequest.() -> Unit)? = null
): Balance {
    // Fails fast with CancellationException if the scope is already cancelled.
    ensureActive()
    val request = UrlRequest()
    request.path = path
    request.method = Method.GET
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    setUrl?.invoke(request)
    // Ordering means the interceptor has the final say over path, params and headers.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Balance>())
    val call = request.okHttpClient.newCall(request.buildRequest())
    // This call blocks, so the caller must not run it on the main thread.
    val response = call.execute()
    return try {
        response.request.converter().onConvert<Balance>(typeOf<Balance>().javaType, response) as Balance
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (netException: NetException) {
        // Keeps network-layer errors distinguishable from conversion errors.
        throw netException
    } catch (throwable: Throwable) {
        // Wraps any other failure, including a failed cast of a null result, together with the
        // response.
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
