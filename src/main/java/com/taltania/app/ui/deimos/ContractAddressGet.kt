/*
 * Performs one GET and returns its body converted to DeimosContractBean. The setup block can add
 * query parameters, such as ContractAddressParamBlock does, after path, method, group and tag are
 * set. The global interceptor then sees the finished request before OkHttp executes it
 * synchronously.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.bean.deimos.DeimosContractBean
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

/**
 * Deimos 查询合约地址
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.getDeimosContract(
    url: String,
    tag: Any? = null,
    noinline setup: (UrlRequest.() -> Unit)? = null
): DeimosContractBean {
    // If the scope is already cancelled, this throws before any network work starts.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(url)
        method = Method.GET
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        setup?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // The same type is later passed to onConvert as a Java Type, so both places must name the same
    // class.
    request.okHttpRequest.setKType(typeOf<DeimosContractBean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter()
            .onConvert<DeimosContractBean>(typeOf<DeimosContractBean>().javaType, response) as DeimosContractBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
