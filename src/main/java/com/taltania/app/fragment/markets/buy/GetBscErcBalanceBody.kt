/*
 * Sets a JSON-RPC eth_call body from the view model's address to the app's market contract at the
 * latest block. The call data is a fixed hex string followed by that address with its hex prefix
 * removed.
 */
package com.taltania.app.fragment.markets.buy

import com.taltania.app.App
import com.drake.net.request.BodyRequest

import org.elverex.tokencore.foundation.utils.NumericUtil

internal class GetBscErcBalanceBody(private val viewModel: MarketBuyViewModel) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json("""
{
	"jsonrpc":"2.0",
	"method":"eth_call",
	"params":[{
		"from": "${viewModel.address}",
		"to": "${App.instance.marketContractAddress}",
		"data": "0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(viewModel.address)}"
	}, "latest"],
	"id":1
}
        """.trimIndent())
    }
}
