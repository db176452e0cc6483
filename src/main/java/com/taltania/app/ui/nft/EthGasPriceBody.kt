/*
 * Sends a fixed JSON-RPC 2.0 eth_gasPrice call, with empty params and id 1, as the request's JSON
 * body.
 */
package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest

internal object EthGasPriceBody : (BodyRequest) -> Unit {

    private const val JSON_STR = "{\n\t\"jsonrpc\":\"2.0\",\n\t\"method\":\"eth_gasPrice\",\n\t\"params\":[],\n\t\"id\":1\n}"
    override fun invoke(req: BodyRequest) {
        req.json(JSON_STR)
    }

}
