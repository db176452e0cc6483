/*
 * Request-body builder that posts a fixed JSON-RPC 2.0 eth_gasPrice call with empty params and id
 * 1.
 */
package com.taltania.app.ui.transfer

import com.drake.net.request.BodyRequest

internal object NetworkRpcFeeBody : Function1<BodyRequest, Unit> {

    override fun invoke(request: BodyRequest) {
        request.json("{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_gasPrice\",\n" +
                "\t\"params\":[],\n" +
                "\t\"id\":1\n" +
                "}")
    }
}
