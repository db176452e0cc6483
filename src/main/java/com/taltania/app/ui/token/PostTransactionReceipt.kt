/*
 * Runs the same blocking POST sequence as the balance request but asks the converter for a String
 * instead of a typed bean.
 */
package com.taltania.app.ui.token

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun postTransactionReceipt(
	scope: CoroutineScope,
	path: String,
	tag: Any?,
	block: (BodyRequest.() -> Unit)?,
): String {
	scope.coroutineContext.ensureActive()
	val request = BodyRequest()
	request.setPath(path)
	request.method = Method.POST
	// Uses the scope's CoroutineExceptionHandler as the request group; it is null when the scope
	// has none.
	request.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
	request.tag(tag)
	block?.invoke(request)
	NetConfig.requestInterceptor?.interceptor(request)
	// The expected type is attached after the block and interceptor have run, just before the call
	// is built.
	request.okHttpRequest.setKType(typeOf<String>())

	val okRequest = request.buildRequest()
	// Blocking call; the caller runs this off the main thread
	val response = request.okHttpClient.newCall(okRequest).execute()
	try {
		return response.request.converter()
			.onConvert<String>(typeOf<String>().javaType, response) as String
	} catch (e: CancellationException) {
		// Rethrown ahead of the Throwable catch so cancellation is never wrapped as a conversion
		// error.
		throw e
	} catch (e: NetException) {
		throw e
	} catch (e: Throwable) {
		throw ConvertException(response, "An unexpected error occurred in the converter", e)
	}
}
