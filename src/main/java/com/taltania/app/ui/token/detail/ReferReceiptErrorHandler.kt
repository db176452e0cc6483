/*
 * Retry callback for an error state: each retry reruns the view model's receipt lookup with the
 * same container, transaction id and chain type.
 */
package com.taltania.app.ui.token.detail

import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.ErrorState

internal class ReferReceiptErrorHandler(
    private val model: TransDetailViewModel,
    private val container: MultiStateContainer,
    private val transId: String,
    private val chainType: String
) : Function1<ErrorState, Unit> {
    override fun invoke(error: ErrorState) {
        error.retry {
            model.getReferTransactionReceipt(container, transId, chainType)
        }
    }
}
