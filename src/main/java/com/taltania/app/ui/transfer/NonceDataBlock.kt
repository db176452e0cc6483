/*
 * Writes a JSON-RPC 2.0 eth_getTransactionCount body for the model's address. As a Function1, it
 * can be passed wherever a BodyRequest.() -> Unit block is expected.
 */
package com.taltania.app.ui.transfer

import com.drake.net.request.BodyRequest

internal class NonceDataBlock constructor(private val model: TransferViewModel):
    Function1<BodyRequest, Unit> {
    override fun invoke(request: BodyRequest) {
        // The "pending" tag makes the count include transactions still waiting to be mined.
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
