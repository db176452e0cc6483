/*
 * Writes an eth_getBalance JSON-RPC body that asks for the balance of the view model's address at
 * the latest block.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.request.BodyRequest

internal class OortBalanceRequestBlock(private val viewModel: MarketsSellViewModel) :
    (BodyRequest) -> Unit {
    override fun invoke(it: BodyRequest) {
        it.json(
            """
 {
  "jsonrpc":"2.0",
  "method":"eth_getBalance",
  "params":[
   "${viewModel.address}", 
   "latest"
  ],
  "id":1
 }""".trimIndent()
        )
    }
}
