// Stand-in for com.drake.net.Net (the "Net" library): cancels running requests through OkHttp's dispatcher.
package com.drake.net

object Net {
    fun cancelAll() = NetConfig.dispatcher.cancelAll()
}
