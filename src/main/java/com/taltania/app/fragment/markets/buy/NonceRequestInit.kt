/*
 * Fills a POST body with a JSON-RPC eth_getTransactionCount call for the model's address at the
 * "pending" tag, which counts unconfirmed transactions when working out the next nonce.
 */
package com.taltania.app.fragment.markets.buy

import com.drake.net.request.BodyRequest

internal class NonceRequestInit(private val model: MarketBuyViewModel) : (BodyRequest) -> Unit {
    override fun invoke(
        request: BodyRequest
    ) {
        request.json(
            "{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_getTransactionCount\",\n" +
                "\t\"params\":[\n" +
                "\t\t\"" + model.address + "\",\n" +
                "\t\t\"pending\"\n" +
                "\t],\n" +
                "\t\"id\":1\n" +
                "}"
        )
    }
}
