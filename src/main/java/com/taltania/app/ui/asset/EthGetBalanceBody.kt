/*
 * Builds the JSON-RPC 2.0 body for an eth_getBalance call on a wallet's address at the "latest"
 * block, applied to a Net BodyRequest as a request configuration function.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.token.WalletBean
import com.drake.net.request.BodyRequest

class EthGetBalanceBody(private val argsWb: WalletBean) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            """
            {
             "jsonrpc":"2.0",
             "method":"eth_getBalance",
             "params":[
              "${argsWb.address}", 
              "latest"
             ],
             "id":1
            }
            """.trimIndent()
        )
    }
}
