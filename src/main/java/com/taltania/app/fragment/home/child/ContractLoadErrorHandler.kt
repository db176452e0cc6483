/*
 * Provides an AndroidScope error callback that takes the scope and throwable and does nothing.
 */
package com.taltania.app.fragment.home.child

import com.drake.net.scope.AndroidScope

/**
 * @Description 合约地址的异常处理器
 */
object ContractLoadErrorHandler : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        // 异常直接忽略
    }
}
