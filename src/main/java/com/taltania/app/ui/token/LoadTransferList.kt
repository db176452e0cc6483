/*
 * Fetches one page of transfer records and hands it to the view model. The page-state container
 * changes only when the first page loads.
 */
package com.taltania.app.ui.token

import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.state.CustomLoadState
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.CoroutineScope

/**
 * 거래 기록 목록 가져 오기.
 */
internal suspend fun CoroutineScope.loadTransferList(
    page: Int,
    refType: Int,
    multiStateContainer: MultiStateContainer,
    model: TransRecordsViewModel,
    type: Int,
) {
    // The loading view appears only for the first page with refType 1. Later pages and other
    // refresh kinds keep the current list on screen.
    if (page == 1 && refType == 1) {
        multiStateContainer.show<CustomLoadState>()
    }
    val body = Get<TransRecords>(
        "/user/wallet/transRecords",
        block = transferListBlock(model, type, page)
    ).await()
    // Only page 1 chooses between the empty and success states and feeds getPendingList. Later
    // pages just post their records.
    if (page == 1) {
        if (body.records.isEmpty()) {
            multiStateContainer.show<EmptyState>()
        } else {
            multiStateContainer.show<SuccessState>()
        }
        model.getPendingList(body.records)
    }

    // Every page, including later ones, sets records.value to this page's list alone.
    model.records.value = body.records as ArrayList<TransRecords.Record>
}
