/*
 * Turns a network or request Throwable into a message for the user. The when branches are tested
 * top to bottom, and the first type that e is an instance of decides the result. Request-parameter
 * and server-response exceptions pass their own message through, and a null message becomes the
 * text "null". Cancellation, unknown host, socket timeout, connect and HTTP failure map to
 * localized api_err strings, with HTTP failure sharing the unknown-host text. Any other Throwable
 * gets api_err_5.
 */
package com.taltania.app.utils

import com.taltania.app.App
import com.taltania.app.R
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetCancellationException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException

class ExceptionUtil {
    companion object {
        fun getMsg(e: Throwable): String {
            return when {
                e is RequestParamsException -> {
                    e.message.toString()
                }
                e is ServerResponseException -> {
                    e.message.toString()
                }
                e is NetCancellationException -> {
                    App.instance.getString(R.string.api_err_1)
                }
                e is NetUnknownHostException -> {
                    App.instance.getString(R.string.api_err_2)
                }
                e is NetSocketTimeoutException -> {
                    App.instance.getString(R.string.api_err_3)
                }
                e is NetConnectException -> {
                    App.instance.getString(R.string.api_err_4)
                }
                e is NetCancellationException -> {
                    App.instance.getString(R.string.api_err_1)
                }
                e is HttpFailureException -> {
                    App.instance.getString(R.string.api_err_2)
                }
                else -> {
                    App.instance.getString(R.string.api_err_5)
                }
            }
        }
    }
}
