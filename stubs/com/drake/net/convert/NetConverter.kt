// Stand-in for com.drake.net.convert.NetConverter and JSONConvert (the "Net" library): turn an OkHttp Response
// into the requested type. DEFAULT (also reachable as DEFAULT_2) handles the raw types: String, ByteArray,
// ByteString and Response; any other type throws ConvertException so that a subclass can parse it.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import okio.ByteString
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        val DEFAULT_2: NetConverter get() = this

        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            val body = response.body
            val value: Any? = when (succeed) {
                String::class.java -> body?.string()
                ByteArray::class.java -> body?.bytes()
                ByteString::class.java -> body?.byteString()
                Response::class.java -> return response as R
                else -> throw ConvertException(response, "NetConverter.DEFAULT cannot convert to $succeed")
            }
            return when (val code = response.code) {
                in 200..299 -> value as R?
                in 400..499 -> throw RequestParamsException(response, code.toString())
                in 500..Int.MAX_VALUE -> throw ServerResponseException(response, code.toString())
                else -> throw ConvertException(response, code.toString())
            }
        }
    }
}

/** A JSON answer {code, msg, data}: success is the code value meaning success, code and message the key names. */
abstract class JSONConvert(val success: String = "0", val code: String = "code", val message: String = "msg") : NetConverter {
    abstract fun <R> String.parseBody(succeed: Type): R?
}
