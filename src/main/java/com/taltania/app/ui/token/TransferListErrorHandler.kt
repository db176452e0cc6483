/*
 * Handles a failed transfer-list request by posting a readable message to errMsg for any page.
 */
package com.taltania.app.ui.token

import com.taltania.app.utils.ExceptionUtil
import com.drake.net.scope.AndroidScope
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.ErrorState

internal class TransferListErrorHandler(
    private val page: Int,
    private val multiStateContainer: MultiStateContainer,
    private val model: TransRecordsViewModel,
    private val type: Int
) : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        // Only a failed first page shows the error state with a retry for the same page and type.
        // Later pages keep the current list visible.
        if (page == 1) {
            multiStateContainer.show<ErrorState>(
                true,
                TransferListRetry(model, multiStateContainer, page, type)
            )
        }
        model.errMsg.value = ExceptionUtil.getMsg(throwable)
    }

}
