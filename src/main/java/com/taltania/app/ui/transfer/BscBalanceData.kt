/*
 * Fills a POST body with a JSON-RPC eth_getBalance call that asks for the balance of model.address
 * at the latest block.
 */
package com.taltania.app.ui.transfer

import com.drake.net.request.BodyRequest

internal class BscBalanceData(private val model: TransferViewModel) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            """{
 "jsonrpc":"2.0",
 "method":"eth_getBalance",
 "params":[
  "${model.address}", 
  "latest"
 ],
 "id":1
}"""
        )

    }
}
