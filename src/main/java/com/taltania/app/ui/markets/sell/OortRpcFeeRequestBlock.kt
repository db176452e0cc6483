/*
 * Writes a fixed eth_gasPrice JSON-RPC body with no parameters, so one stateless object serves
 * every call.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.request.BodyRequest

internal object OortRpcFeeRequestBlock : (BodyRequest) -> Unit {
    override fun invoke(it: BodyRequest) {
        it.json(
            """
{
	"jsonrpc":"2.0",
	"method":"eth_gasPrice",
	"params":[],
	"id":1
}""".trimIndent()
        )
    }
}
