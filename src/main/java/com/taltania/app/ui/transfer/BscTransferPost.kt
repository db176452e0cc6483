/*
 * Posts a body built by a caller block such as BscTransferData and returns the reply converted to
 * a String. Setup order matters: path, method, group, tag, caller block, global interceptor,
 * result type, and then a blocking execute.
 */
package com.taltania.app.ui.transfer

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType

import java.util.concurrent.CancellationException

import kotlin.reflect.typeOf
import kotlin.reflect.javaType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.bscTransferPost(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): String = BodyRequest().run {
    // Stops before any network work if the scope has already been cancelled.
    ensureActive()
    setPath(path)
    method = Method.POST
    setGroup(this@bscTransferPost.coroutineContext[CoroutineExceptionHandler])
    tag(tag)
    block?.invoke(this)
    // Runs after the caller block, so the interceptor can see the final JSON body.
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(typeOf<String>())
    // execute() blocks the current thread until the response arrives. No suspension happens here.
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Converter failures other than cancellation or NetException surface as ConvertException,
        // which carries the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
