/*
 * Builds a POST request, sends it on the calling thread and converts the response into a
 * BalanceBean. Settings are applied in a fixed order ending with the caller's block and then the
 * global interceptor, so the interceptor sees the caller's changes. Cancellation and network
 * exceptions pass through unchanged, and any other conversion failure is wrapped in a
 * ConvertException carrying the response.
 */
package com.taltania.app.ui.token

import com.taltania.app.bean.balance.BalanceBean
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
internal suspend fun postBalance(
	scope: CoroutineScope,
	path: String,
	tag: Any?,
	block: (BodyRequest.() -> Unit)?,
): BalanceBean {
	// Throws at once if the scope is already cancelled, before any request is built.
	scope.coroutineContext.ensureActive()
	val request = BodyRequest()
	request.setPath(path)
	request.method = Method.POST
	request.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
	request.tag(tag)
	block?.invoke(request)
	NetConfig.requestInterceptor?.interceptor(request)
	request.okHttpRequest.setKType(typeOf<BalanceBean>())

	val okRequest = request.buildRequest()
	// Blocking call; the caller runs this off the main thread
	val response = request.okHttpClient.newCall(okRequest).execute()
	try {
		return response.request.converter()
			.onConvert<BalanceBean>(typeOf<BalanceBean>().javaType, response) as BalanceBean
	} catch (e: CancellationException) {
		throw e
	} catch (e: NetException) {
		throw e
	} catch (e: Throwable) {
		throw ConvertException(response, "An unexpected error occurred in the converter", e)
	}
}
