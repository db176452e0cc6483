/*
 * Builds the JSON-RPC 2.0 body that submits a signed transaction via eth_sendRawTransaction.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

class OortTransferBody(private val signedTx: String?) : (BodyRequest)->Unit {
    override fun invoke(body: BodyRequest) {
        // The request id is fixed at 1 and the signed payload is sent as the single positional
        // parameter.
        body.json(
                "{\n" +
                        "\t\"jsonrpc\":\"2.0\",\n" +
                        "\t\"method\":\"eth_sendRawTransaction\",\n" +
                        "\t\"params\":[\"${NumericUtil.prependHexPrefix(signedTx)}\"],\n" +
                        "\t\"id\":1\n" +
                        "}")
    }
}
