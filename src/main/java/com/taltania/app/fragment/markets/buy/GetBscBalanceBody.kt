/*
 * Sets the JSON-RPC 2.0 body for an eth_getBalance call, which asks for the balance of the view
 * model's address at the latest block; the id is fixed at 1.
 */
package com.taltania.app.fragment.markets.buy

import com.drake.net.request.BodyRequest

internal class GetBscBalanceBody(private val viewModel: MarketBuyViewModel) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json("""
            {
             "jsonrpc":"2.0",
             "method":"eth_getBalance",
             "params":[
              "${viewModel.address}", 
              "latest"
             ],
             "id":1
            }
        """.trimIndent())
    }
}
