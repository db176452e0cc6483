/*
 * Queries the wallet backend for a transfer's detail and copies its block status and timestamp
 * onto the pending record. Once the transfer has settled, it publishes the record through
 * refPending and removes it from the pending table.
 */
package com.taltania.app.ui.token

import com.taltania.app.bean.trans.TransDetail
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateTransferDetail(
    viewModel: TransRecordsViewModel,
    tpr: TransPendingRecord
) {
    val data = Get<TransDetail>("/user/wallet/transDetail") {
        param("chain", ChainUtil.getReqChainName(viewModel.chainType))
        param("contractAddress", tpr.contractAddress)
        param("account", tpr.address)
        param("transId", tpr.transId)
    }.await()
    tpr.status = data.blockStatus
    // A missing timestamp leaves the earlier stableTimestamp in place.
    if (data.timestamp != null) tpr.stableTimestamp = data.timestamp!!
    // Any other status, pending included, only changes tpr in memory, and the database row is left
    // untouched.
    when (data.blockStatus) {
        "success" -> {
            viewModel.refPending.value = tpr
            DaoHelper.getInstance().transPendingRecordDao.delete(tpr)
        }

        "pending" -> {
            //nothing
        }

        "fail" -> {
            viewModel.refPending.value = tpr
            DaoHelper.getInstance().transPendingRecordDao.delete(tpr)
        }
    }
}
