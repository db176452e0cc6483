/*
 * Makes an error page's retry action reload the wallet token data into the same container through
 * the view model.
 */
package com.taltania.app.fragment.home.child

import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.ErrorState

internal class ErrorRetryHandler(
    private val model: WalletTokenViewModel,
    private val container: MultiStateContainer
) : (ErrorState) -> Unit {
    override fun invoke(it: ErrorState) {
        it.retry {
            model.getData(container)
        }
    }
}
