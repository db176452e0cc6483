// Stand-in for com.drake.net's top-level Get/Post (the "Net" library): run the request on Dispatchers.IO
// through OkHttp and turn the response into M with the request's converter.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): NetDeferred<M> =
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        UrlRequest().start(path, Method.GET, coroutineContext[CoroutineExceptionHandler], tag, block).execute(typeOf<M>())
    })

inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): NetDeferred<M> =
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        BodyRequest().start(path, Method.POST, coroutineContext[CoroutineExceptionHandler], tag, block).execute(typeOf<M>())
    })

@PublishedApi
internal fun <R : BaseRequest> R.start(path: String, method: Method, group: Any?, tag: Any?, block: (R.() -> Unit)?): R {
    setPath(path)
    this.method = method
    setGroup(group)
    tag(tag)
    block?.invoke(this)
    return this
}

/** Runs the global interceptor, sends the request (blocking) and converts the response. */
@OptIn(ExperimentalStdlibApi::class)
@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <M> BaseRequest.execute(type: KType): M {
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(type)
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        return response.request.converter().onConvert<M>(type.javaType, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
