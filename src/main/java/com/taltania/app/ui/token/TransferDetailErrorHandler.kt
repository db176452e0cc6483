package com.taltania.app.ui.token

import com.drake.net.scope.AndroidScope

// Failures while fetching the transfer detail are ignored
internal val transferDetailErrorHandler = { _: AndroidScope, _: Throwable ->
}
