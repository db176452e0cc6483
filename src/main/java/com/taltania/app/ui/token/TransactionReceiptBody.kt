/*
 * When invoked with a BodyRequest, it sets a JSON-RPC 2.0 eth_getTransactionReceipt body whose
 * single parameter is the pending record's transId, with a fixed request id of 1.
 */
package com.taltania.app.ui.token

import com.taltania.app.bean.trans.TransPendingRecord
import com.drake.net.request.BodyRequest

internal class TransactionReceiptBody constructor(private val tpr: TransPendingRecord) :
	(BodyRequest) -> Unit {
	override fun invoke(bodyRequest: BodyRequest) {
		bodyRequest.json(
			"{\n" +
					"\t\"jsonrpc\":\"2.0\",\n" +
					"\t\"method\":\"eth_getTransactionReceipt\",\n" +
					"\t\"params\":[\n" +
					"\t\t\"${tpr.transId}\"\n" +
					"\t],\n" +
					"\t\"id\":1\n" +
					"}"
		)
	}
}
