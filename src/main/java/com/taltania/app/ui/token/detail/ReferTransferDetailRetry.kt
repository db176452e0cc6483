package com.taltania.app.ui.token.detail

import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.ErrorState

/**
 * Registers a retry action on an error state that re-runs model.getReferTransferDetail with the
 * stored container and identifiers. The view model takes account before contractAddress, so the
 * argument order must be kept.
 */
class ReferTransferDetailRetry(private val model: TransDetailViewModel, val container: MultiStateContainer, private val chain: String, private val account: String, private val contractAddress: String, private val transId: String) : Function1<ErrorState, Unit> {
    override fun invoke(p1: ErrorState) {
        p1.retry {

            model.getReferTransferDetail(container, chain, account, contractAddress, transId)

        }
    }

}
