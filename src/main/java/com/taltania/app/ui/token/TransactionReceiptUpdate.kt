/*
 * Asks the configured JSON-RPC node for a transaction's receipt, marks the pending record as
 * succeeded or failed from the receipt status, saves it and pushes it to the view model's
 * refPending. Unlike the transfer-detail path, the record is updated in the database rather than
 * deleted.
 */
package com.taltania.app.ui.token

import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCTransactionReceipt
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.elverex.tokencore.foundation.utils.NumericUtil

suspend fun CoroutineScope.updateTransactionReceipt(
    viewModel: TransRecordsViewModel,
    tpr: TransPendingRecord
) {
    val url = App.instance.networkRpc.toString()
    val data = Post<String>(url) {
        // JSON-RPC request for the receipt of this transaction
        val params = """
                {
                    "jsonrpc": "2.0",
                    "method": "eth_getTransactionReceipt",
                    "params": [
                        "${tpr.transId}"
                    ],
                    "id": 67
                }
                """.trimIndent()
        body = params.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }.await()
    val rpcBean = Gson().fromJson(data, RPCTransactionReceipt::class.java)

    rpcBean?.let {
        // With the hex prefix stripped, a status of 0x0 becomes 0 and marks a failure, while 0x1
        // or any other value counts as success.
        val status = NumericUtil.cleanHexPrefix(it.result.status)
        if (status == "0") {
            tpr.status = "fail"
        } else {
            tpr.status = "success"
        }

        // Saved before publishing, so the stored row already holds the new status when refPending
        // observers run.
        DaoHelper.getInstance().transPendingRecordDao.update(tpr)

        when (tpr.status) {
            "success" -> {
                viewModel.refPending.value = tpr
            }

            "pending" -> {
            }

            "fail" -> {
                viewModel.refPending.value = tpr
            }
        }
    }
}
