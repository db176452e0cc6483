package com.taltania.app.ui.token.detail

import com.drake.net.request.BodyRequest
import org.json.JSONObject

/**
 * Builds a JSON-RPC 2.0 eth_getTransactionByHash call with transId as its only param and id 1.
 */
class TransactionByHashBody(private val transId: String) : Function1<BodyRequest, Unit> {
    override fun invoke(request: BodyRequest) {
        request.apply {
            // transId is quoted and escaped so it stays a single JSON string
            json(
                    "{\n\t\"jsonrpc\":\"2.0\",\n\t\"method\":\"eth_getTransactionByHash\",\n\t\"params\":[\n\t\t" +
                            JSONObject.quote(transId) + "\n\t],\n\t\"id\":1\n}"
            )
        }
    }

}
