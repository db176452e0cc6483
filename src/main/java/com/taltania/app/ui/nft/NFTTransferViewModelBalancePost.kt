/*
 * Sends a blocking POST on the current thread and converts the response body into a BalanceBean.
 * The caller's block sets up the BodyRequest first, then the global interceptor runs, and the
 * expected type is recorded so the request's converter can parse the body. Cancellation and
 * NetException pass through; other converter errors are wrapped.
 */
package com.taltania.app.ui.nft

import com.taltania.app.bean.balance.BalanceBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@Throws(Throwable::class)
internal suspend fun CoroutineScope.balancePost(
    path: String,
    tag: Any?,
    block: ((BodyRequest).() -> Unit)?
): BalanceBean {
    // Stops before any request is built if the scope is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    // Runs after the caller's block, so the interceptor sees the final request and may change it.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<BalanceBean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter.onConvert<BalanceBean>(typeOf<BalanceBean>().javaType, response) as BalanceBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
