// Stand-in for com.drake.net.exception (the "Net" library): the request/response failure types.
package com.drake.net.exception

import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CancellationException

open class NetException(open val request: Request, message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** The server answered, but the answer could not become the requested type. */
open class HttpResponseException(open val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response.request, message, cause)

class ConvertException(response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    HttpResponseException(response, message, cause)

class ResponseException(response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    HttpResponseException(response, message, cause)

class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    HttpResponseException(response, message, cause)

class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null, var tag: Any? = null) :
    HttpResponseException(response, message, cause)

/** No answer came (connection, timeout, host lookup or other I/O failure). */
open class HttpFailureException(request: Request, message: String? = null, cause: Throwable? = null) : NetException(request, message, cause)

class NetConnectException(request: Request, message: String? = null, cause: Throwable? = null) : HttpFailureException(request, message, cause)

class NetSocketTimeoutException(request: Request, message: String? = null, cause: Throwable? = null) : HttpFailureException(request, message, cause)

class NetUnknownHostException(request: Request, message: String? = null, cause: Throwable? = null) : HttpFailureException(request, message, cause)

class NetCancellationException(val scope: CoroutineScope, message: String? = null) : CancellationException(message)
