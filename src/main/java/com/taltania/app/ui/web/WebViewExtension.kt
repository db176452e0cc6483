/*
 * Sends results and errors from native code back to a page in a WebView by building a JavaScript
 * call on a bridge object, window.aleereum or window[network], and running it through post so
 * evaluateJavascript executes on the view's UI thread. Text arguments pass through
 * JSONObject.quote, which makes them escaped JavaScript string literals, while methodId is written
 * as a bare number. A final String extension turns hex text into bytes with web3j Numeric.
 */
package com.taltania.app.ui.web

import android.util.Log
import android.webkit.WebView
import org.json.JSONObject
import org.web3j.utils.Numeric

fun WebView.sendError(message: String, methodId: Long) {
    val data = "window.aleereum.sendError(${methodId}, ${JSONObject.quote(message)})"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(message: String, methodId: Long) {
    val data = "window.aleereum.sendResponse(${methodId}, ${JSONObject.quote(message)})"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(methodId: Long, result: String) {
    // result is inserted unquoted, so it must already be a valid JavaScript expression such as
    // JSON text; the (message, methodId) overload quotes its text instead.
    val data = "window.aleereum.sendResponse(${methodId}, ${result})"
    Log.e("postMessagesOORT==", data)
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(method: String, result: String) {
    val data = "window.aleereum.sendResponse(${JSONObject.quote(method)}, ${result})"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResults(messages: List<String>, methodId: Long) {
    // Messages become one comma-joined string, not an array: ["a", "b"] arrives on the page as
    // "a,b".
    val result = messages.joinToString(",")
    val data = "window.aleereum.sendResponse(${methodId}, ${JSONObject.quote(result)})"
    post {
        evaluateJavascript(data) {}
    }
}



fun WebView.sendError(network: String, message: String, methodId: Long) {
    val data = "window[${JSONObject.quote(network)}].sendError(${methodId}, ${JSONObject.quote(message)})"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(network: String, message: String, methodId: Long) {
    val data = "window[${JSONObject.quote(network)}].sendResponse(${methodId}, ${JSONObject.quote(message)})"
    Log.e("postMessagesOORT", data)
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResults(network: String, messages: List<String>, methodId: Long) {
    val result = messages.joinToString(",")
    val data = "window[${JSONObject.quote(network)}].sendResponse(${methodId}, ${JSONObject.quote(result)})"
    post {
        evaluateJavascript(data) {}
    }
}

fun String.toHexByteArray() = Numeric.hexStringToByteArray(this)
