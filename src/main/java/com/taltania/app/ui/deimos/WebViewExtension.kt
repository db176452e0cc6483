/*
 * Builds JavaScript calls to sendResponse or sendError on window.aleereum or on a named window
 * object, and runs each one on the WebView's UI thread through post and evaluateJavascript. Text
 * arguments are escaped into double-quoted string literals, but the result parameter is inserted
 * as raw script. The file also has a helper that turns hex text into bytes through web3j.
 */
package com.taltania.app.ui.deimos

import android.webkit.WebView
import org.web3j.utils.Numeric

private fun String.toJsStringLiteral(): String {
    val sb = StringBuilder(length + 2)
    sb.append('"')
    for (c in this) {
        if (c < ' ' || c == '"' || c == '\\' || c == '\'' || c == '<' || c == '>' ||
            c == '\u2028' || c == '\u2029'
        ) {
            // A Kotlin Char is one UTF-16 unit, so four hex digits always cover its code.
            sb.append(String.format("\\u%04x", c.code))
        } else {
            sb.append(c)
        }
    }
    sb.append('"')
    return sb.toString()
}

fun WebView.sendError( message:String,  methodId: Long) {
    val sendScript = "window.aleereum.sendError($methodId, ${message.toJsStringLiteral()})"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun WebView.sendResult( message:String, methodId: Long) {
    val sendScript = "window.aleereum.sendResponse($methodId, ${message.toJsStringLiteral()})"

    post {
        evaluateJavascript(sendScript) { }
    }
}

/**
 * result is spliced in without escaping, so it must already be a valid JavaScript expression.
 */
fun WebView.sendResult( methodId: Long,  result:String) {
    val sendScript = "window.aleereum.sendResponse($methodId, $result)"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun WebView.sendResult( method:String,  result:String) {
    val sendScript = "window.aleereum.sendResponse(${method.toJsStringLiteral()}, $result)"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun WebView.sendResults( messages:List<String>,  methodId: Long) {
    // The messages are joined with commas and sent as one string literal, so ["a","b"] arrives as
    // "a,b".
    val message = messages.joinToString(",")
    val sendScript = "window.aleereum.sendResponse($methodId, ${message.toJsStringLiteral()})"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun WebView.sendError( network: String,  message:String, methodId: Long) {
    // network is used as a property name without escaping.
    val sendScript = "window.$network.sendError($methodId, ${message.toJsStringLiteral()})"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun WebView.sendResult( network: String,  message:String, methodId: Long) {
    val sendScript = "window.$network.sendResponse($methodId, ${message.toJsStringLiteral()})"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun WebView.sendResults(network:String, messages:List<String>,  methodId: Long) {
    val message = messages.joinToString(",")
    val sendScript = "window.$network.sendResponse($methodId, ${message.toJsStringLiteral()})"

    post {
        evaluateJavascript(sendScript) { }
    }
}

fun String.toHexByteArray(): ByteArray {
    return Numeric.hexStringToByteArray(this)
}
