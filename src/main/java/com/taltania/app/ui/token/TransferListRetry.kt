/*
 * Configures an error state so that its retry action calls getTransferList again with the captured
 * container, page and type.
 */
package com.taltania.app.ui.token

import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.ErrorState

internal class TransferListRetry(
    private val model: TransRecordsViewModel,
    private val multiStateContainer: MultiStateContainer,
    private val page: Int,
    private val type: Int
) : (ErrorState) -> Unit {

    override fun invoke(errorState: ErrorState) {
        errorState.retry {
            model.getTransferList(multiStateContainer, page, type)
        }
    }
}
