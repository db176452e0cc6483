/*
 * Writes an eth_getTransactionCount JSON-RPC body for the view model's address, so the count
 * includes pending transactions.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.request.BodyRequest

internal class NonceRequestBlock(private val viewModel: MarketsSellViewModel) : (BodyRequest) -> Unit {
    override fun invoke(it: BodyRequest) {
        // The address is read on each call.
        it.json(
            """
{
	"jsonrpc":"2.0",
	"method":"eth_getTransactionCount",
	"params":[
		"${viewModel.address}",
		"pending"
	],
	"id":1
}""".trimIndent()
        )
    }
}
