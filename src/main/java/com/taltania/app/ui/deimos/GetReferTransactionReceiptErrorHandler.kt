/*
 * Receives a scope and a throwable and discards both, so errors raise nothing.
 */
package com.taltania.app.ui.deimos

import com.drake.net.scope.AndroidScope

object GetReferTransactionReceiptErrorHandler :
    ((AndroidScope, Throwable) -> Unit) {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        // Failures are ignored.
    }

}
