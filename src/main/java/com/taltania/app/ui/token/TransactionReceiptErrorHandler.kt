package com.taltania.app.ui.token

import com.drake.net.scope.AndroidScope

// Failures while fetching the receipt are ignored
internal val transactionReceiptErrorHandler = { _: AndroidScope, _: Throwable ->
}
