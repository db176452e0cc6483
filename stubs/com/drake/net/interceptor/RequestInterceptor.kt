// Stand-in for com.drake.net.interceptor.RequestInterceptor (the "Net" library): sees every request before it is sent.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
