/*
 * Builds a JSON-RPC eth_call body that queries the view model's contract at the latest block, sent
 * from the view model's address.
 */
package com.taltania.app.ui.token

import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

internal class Bep20BalanceBody(private val viewModel:TransRecordsViewModel) :
    (BodyRequest) -> Unit {
    override fun invoke(p: BodyRequest) {
        val sb = """{
	"jsonrpc":"2.0",
	"method":"eth_call",
	"params":[{
		"from": "${viewModel.address}",
		"to": "${viewModel.contractAddress}",
		"data": "0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(viewModel.address)}"
	}, "latest"],
	"id":1
}"""
        p.json(sb)
    }

}
