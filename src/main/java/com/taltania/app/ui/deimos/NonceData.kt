/*
 * Sets the body to a JSON-RPC eth_getTransactionCount call for the app's current address at the
 * latest block.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.App
import com.drake.net.request.BodyRequest

object NonceData :
    ((BodyRequest) -> Unit) {
    override fun invoke(req: BodyRequest) {
        req.json(
            """{
	"jsonrpc":"2.0",
	"method":"eth_getTransactionCount",
	"params":[
		"${App.getInstance().address}",
		"latest"
	],
	"id":1
}"""
        )
    }
}
