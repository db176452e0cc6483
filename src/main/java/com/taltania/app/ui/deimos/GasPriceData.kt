/*
 * Sets the request body to a JSON-RPC 2.0 eth_gasPrice call with no parameters.
 */
package com.taltania.app.ui.deimos

import com.drake.net.request.BodyRequest

object GasPriceData :
    ((BodyRequest) -> Unit) {
    override fun invoke(req: BodyRequest) {
        req.json(
            """{
	"jsonrpc":"2.0",
	"method":"eth_gasPrice",
	"params":[],
	"id":1
}"""
        )
    }
}
