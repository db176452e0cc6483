/*
 * A stateless singleton that sets an eth_gasPrice JSON-RPC body with empty params.
 */
package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

object GasPriceBlock:((BodyRequest)->Unit) {
    override fun invoke(request: BodyRequest) {
        request.json(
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
