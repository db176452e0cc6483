/*
 * Sends one POST through the Net library and converts the response body into a BalanceBean. The
 * request takes the path, tag and caller's block, passes through the global interceptor and is
 * marked with the expected type. It is then executed and handed to the configured converter.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.balance.BalanceBean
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

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postBalance(
    path: String, tag: Any? = null, block: (BodyRequest.() -> Unit)? = null
): BalanceBean {
    // Throws CancellationException if the scope is already cancelled, so nothing is built or sent.
    ensureActive()
    val request = BodyRequest().apply {
        this.path = path
        this.method = Method.POST
        this.group = coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        // The caller's block runs last, so it can override the fields set above; loadBalance uses
        // it to attach the JSON body.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<BalanceBean>())
    // execute() blocks the thread until the response arrives, so loadBalance runs this on
    // Dispatchers.IO.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<BalanceBean>().javaType, response) as BalanceBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other converter failure is wrapped with the response, so callers only see
        // ConvertException, NetException or cancellation.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
