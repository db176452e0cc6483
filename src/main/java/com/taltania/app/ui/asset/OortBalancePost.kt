/*
 * Sends a POST on the calling thread and returns the response body converted to a String. The
 * request is built first, then the caller's block fills it, then the global interceptor runs, and
 * only then is it executed and converted.
 */
package com.taltania.app.ui.asset

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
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

internal suspend fun CoroutineScope.oortBalancePost(path: String, tag: Any?, block: ((BodyRequest) -> kotlin.Unit)?): String {
  // Stops before any network work if the scope is already cancelled.
  this.coroutineContext.ensureActive()
  val bodyRequest = BodyRequest()
  bodyRequest.setPath(path)
  bodyRequest.method = Method.POST
  bodyRequest.setGroup(this.coroutineContext[CoroutineExceptionHandler])
  bodyRequest.tag(tag)
  block?.invoke(bodyRequest)
  val request: BaseRequest = bodyRequest
  // Runs after the block, so the global interceptor sees the finished body.
  NetConfig.requestInterceptor?.interceptor(request)
  request.okHttpRequest.setKType(typeOf<String>())
  // execute() blocks until the response arrives, so callers must not run this on the main thread.
  val response = request.okHttpClient.newCall(request.buildRequest()).execute()
  // Cancellation and network errors pass through, any other converter failure is wrapped
  try {
    return response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
  } catch (e: CancellationException) {
    throw e
  } catch (e: NetException) {
    throw e
  } catch (e: Throwable) {
    throw ConvertException(response, "An unexpected error occurred in the converter", e)
  }
}
