/*
 * Issues a blocking GET and converts the response into a GenerateHash through the Net converter
 * that the response's request selects. Query parameters come from the caller's block, for instance
 * a GenerateHashParams instance, and the global interceptor is applied afterwards.
 */
package com.taltania.app.ui.web

import com.taltania.app.bean.trans.GenerateHash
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
 * generate hash get
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun CoroutineScope.generateHashGet(path: String, tag: Any? = null, block: ((UrlRequest) -> Unit)? = null): GenerateHash {
    coroutineContext.ensureActive()
    val request = UrlRequest()
    request.setPath(path)
    request.method = Method.GET
    // The group is the scope's CoroutineExceptionHandler, or null when the context holds none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<GenerateHash>())
    val call = request.okHttpClient.newCall(request.buildRequest())
    val response = call.execute()
    try {
        val convert = response.request.converter().onConvert<Any>(typeOf<GenerateHash>().javaType, response)
        return convert as GenerateHash
    } catch (throwable: Throwable) {
        // Only CancellationException and NetException escape unchanged; any other failure, such as
        // a converter returning a non-GenerateHash value, is wrapped in ConvertException.
        throw if (throwable is CancellationException || throwable is NetException) throwable else
            ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
