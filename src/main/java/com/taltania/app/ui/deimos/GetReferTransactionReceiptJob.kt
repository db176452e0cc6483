/*
 * Checks one transaction by fetching it by hash and then fetching its receipt from the chain's
 * selected RPC node, and reports the outcome through the view model. The count argument is the
 * attempt number: the first attempt turns loading on, and if a result is still missing, an attempt
 * numbered 5 turns it off.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCTransactionByHash
import com.taltania.app.bean.rpc.RPCTransactionReceipt
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.ui.token.TransactionReceiptBody
import com.taltania.app.ui.token.detail.TransactionByHashBody
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.elverex.tokencore.foundation.utils.NumericUtil

suspend fun CoroutineScope.getReferTransactionReceiptJob(
    count: Int,
    model: ScanDeimosViewModel, chainType: String, transId: String
) {
    if (count == 1) {
        model.loading.value = true
    }

    val address: String = App.getInstance().getSelectNetworkRpc(chainType).toString()
    val byHash = NetDeferred(
        this@getReferTransactionReceiptJob.async(Dispatchers.IO + SupervisorJob()) {
            postTransactionByHash(
                address, null, TransactionByHashBody(transId)
            )
        }
    )

    val byHashData = byHash.await()
    val byHashBean = Gson().fromJson(byHashData, RPCTransactionByHash::class.java)

    // This call starts only after the by-hash response has been awaited, so the two calls run in
    // sequence.
    val receipt: NetDeferred<String> = NetDeferred(
        this@getReferTransactionReceiptJob.async(Dispatchers.IO + SupervisorJob()) {
            postTransactionReceipt(
                address, null, TransactionReceiptBody(TransPendingRecord().also { it.transId = transId })
            )
        }
    )
    val receiptData = receipt.await()
    val receiptBean =
        Gson().fromJson(receiptData, RPCTransactionReceipt::class.java)

    // If either response lacks a result, nothing is set, which leaves the state for a later
    // attempt.
    if (byHashBean != null && receiptBean != null && byHashBean.result != null && receiptBean.result != null) {

        // A status of 0x0 gives false, and 0x1 gives true.
        model.transferResult.value =
            NumericUtil.cleanHexPrefix(receiptBean.result!!.status).equals("0").not()
        model.loading.value = false
    } else {
        if (count == 5) {
            model.loading.value = false
        }
    }

}
