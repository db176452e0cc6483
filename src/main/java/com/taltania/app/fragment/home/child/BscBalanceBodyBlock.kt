/*
 * Builds the body of a balance query: on a BodyRequest it sets a JSON-RPC 2.0 eth_getBalance call
 * for the wallet's address at the "latest" block, with a fixed id of 1.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.drake.net.request.BodyRequest

class BscBalanceBodyBlock(private val wallet: WalletBean) : Function1<BodyRequest, Unit> {

    override fun invoke(bodyRequest: BodyRequest) {
        bodyRequest.json(
            "{\n" +
                    " \"jsonrpc\":\"2.0\",\n" +
                    " \"method\":\"eth_getBalance\",\n" +
                    " \"params\":[\n" +
                    "  \"${wallet.address}\", \n" +
                    "  \"latest\"\n" +
                    " ],\n" +
                    " \"id\":1\n" +
                    "}"
        )
    }
}
