package com.taltania.app.ui.token

import com.drake.net.scope.AndroidScope

// Balance request failures are silently ignored
val getBalanceErrorHandler: AndroidScope.(Throwable) -> Unit = { }
