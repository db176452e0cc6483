/*
 * Holds two helpers that POST a JSON-RPC request and return the raw response body as a String.
 * Both follow the same steps: check for cancellation, build the request, apply the caller's block,
 * run the global interceptor, execute the call synchronously, and convert the response. The first
 * is a suspend inline function; the second is a plain function on the scope and does the same
 * work.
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

import okhttp3.Call
import okhttp3.Response

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.getBscBalancePost(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): String {
    // Cancellation is checked only here, before sending; once execute() starts, it is not
    // interrupted by this code.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(this@getBscBalancePost.coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // String is the target type, so the converter returns the response body text without parsing
    // it.
    request.okHttpRequest.setKType(typeOf<String>())
    val newCall: Call = request.okHttpClient.newCall(request.buildRequest())
    val response: Response = newCall.execute()
    // Only converter errors other than cancellation and NetException are wrapped in
    // ConvertException.
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}

/**
 * 获取BSC余额的POST请求
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.getBSCBalancePost(url: String, tag: Any? = null, setting: (BodyRequest.() -> Unit)? = null): String {
    // Not suspend or inline, so the scope's own coroutineContext supplies the cancellation check
    // and the group.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        setting?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val newCall = request.okHttpClient.newCall(request.buildRequest())
    // Blocks the calling thread until the server responds.
    val response = newCall.execute()
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
