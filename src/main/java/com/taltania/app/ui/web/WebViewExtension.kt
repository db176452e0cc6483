package com.taltania.app.ui.web

import android.util.Log
import android.webkit.WebView
import org.web3j.utils.Numeric

fun WebView.sendError(message: String, methodId: Long) {
    val data = "window.aleereum.sendError(${methodId}, \"${message}\")"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(message: String, methodId: Long) {
    val data = "window.aleereum.sendResponse(${methodId}, \"${message}\")"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(methodId: Long, result: String) {
    val data = "window.aleereum.sendResponse(${methodId}, ${result})"
    Log.e("postMessagesOORT==", data)
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(method: String, result: String) {
    val data = "window.aleereum.sendResponse(\"${method}\", ${result})"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResults(messages: List<String>, methodId: Long) {
    val result = messages.joinToString(",")
    val data = "window.aleereum.sendResponse(${methodId}, \"${result}\")"
    post {
        evaluateJavascript(data) {}
    }
}



fun WebView.sendError(network: String, message: String, methodId: Long) {
    val data = "window.${network}.sendError(${methodId}, \"${message}\")"
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResult(network: String, message: String, methodId: Long) {
    val data = "window.${network}.sendResponse(${methodId}, \"${message}\")"
    Log.e("postMessagesOORT", data)
    post {
        evaluateJavascript(data) {}
    }
}

fun WebView.sendResults(network: String, messages: List<String>, methodId: Long) {
    val result = messages.joinToString(",")
    val data = "window.${network}.sendResponse(${methodId}, \"${result}\")"
    post {
        evaluateJavascript(data) {}
    }
}

fun String.toHexByteArray() = Numeric.hexStringToByteArray(this)
