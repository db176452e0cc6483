/*
 * Writes a JSON-RPC eth_getBalance request body asking for the view model's address balance at the
 * latest block.
 */
package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest

internal class BscBalanceDataBlock(private val model: NFTTransferViewModel) : (BodyRequest) ->
Unit {

    override fun invoke(it: BodyRequest) {
        it.json("""{
 "jsonrpc":"2.0",
 "method":"eth_getBalance",
 "params":[
  "${model.address}", 
  "latest"
 ],
 "id":1
}"""            )
    }
}
