/*
 * Turns HTTP responses into typed objects with Gson. The library's default converter is tried
 * first, and the checks below run only when it throws ConvertException. For 2xx bodies, the code
 * field must equal the success value or "0", or a ResponseException is thrown carrying msg.
 * Otherwise the "data" field is deserialized. 4xx and 5xx bodies become request-parameter or
 * server exceptions carrying msg, or the numeric status when the body is not JSON. Any other
 * status becomes ConvertException.
 */
package com.taltania.app.net

import com.taltania.app.R
import com.drake.net.NetConfig
import com.drake.net.convert.JSONConvert
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

class GsonConvert : JSONConvert("200", "code", "msg") {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    override fun <S> String.parseBody(succeed: Type): S? {
        val json = JSONObject(this)
        // Only the "data" value is handed to Gson: for {"code":"200","data":{"id":1}} Gson parses
        // {"id":1}, and a missing key throws JSONException from the lookup.
        return gson.fromJson(json["data"].toString(), succeed)
    }

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            // Any result from the default converter is returned as is.
            return NetConverter.DEFAULT_2.onConvert<R>(succeed, response)
        } catch (e: ConvertException) {
            val code = response.code
            response.body?.string()?.let { string ->
                when (code) {
                    in 200..299 -> {
                        return try {
                            val json = JSONObject(string)
                            // getString coerces numbers, so a numeric 200 or 0 also passes as
                            // success.
                            if (json.getString(this.code) != success && json.getString(this.code) != "0") {
                                val errorMessage =
                                    json.optString(message, NetConfig.app.getString(R.string.no_error_message))
                                throw ResponseException(response, errorMessage)
                            }
                            string.parseBody<R>(succeed)
                        } catch (e: JSONException) {
                            // A body that is not a JSON object, or lacks the code key, skips the
                            // status check and goes straight to parseBody.
                            string.parseBody<R>(succeed)
                        }
                    }
                    // 解析请求错误参数
                    in 400..499 -> try {
                        val json = JSONObject(string)
                        throw RequestParamsException(response, json.getString(message))
                    } catch (e: JSONException) {
                        throw RequestParamsException(response, code.toString())
                    }
                    // 解析服务器错误异常
                    in 500..Int.MAX_VALUE -> try {
                        val json = JSONObject(string)
                        throw ServerResponseException(response, json.getString(message))
                    } catch (e: JSONException) {
                        throw ServerResponseException(response, code.toString())
                    }
                    else -> throw ConvertException(response)
                }
            }
            // Reached only when the response has no body.
            return null
        }
    }
}
