// Stand-in for com.drake.net.okhttp (the "Net" library): OkHttpClient.Builder settings kept in NetConfig.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.setDebug(debug: Boolean, tag: String = NetConfig.logTag): OkHttpClient.Builder = apply {
    NetConfig.debug = debug
    NetConfig.logTag = tag
}

/** The converter every request built afterwards carries. */
fun OkHttpClient.Builder.setConverter(converter: NetConverter): OkHttpClient.Builder = apply { NetConfig.converter = converter }
