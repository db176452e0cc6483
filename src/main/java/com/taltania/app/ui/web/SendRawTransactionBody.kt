/*
 * Wraps a signed transaction in a JSON-RPC 2.0 eth_sendRawTransaction body with id 1.
 */
package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

/**
 * Builds the eth_sendRawTransaction request body.
 */
internal class SendRawTransactionBody(private val signedTx: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        val prependHexPrefix = NumericUtil.prependHexPrefix(signedTx)
        // The prefixed value is interpolated without escaping, so it must hold no quotes or
        // backslashes for the body to stay valid JSON.
        request.json(
            "{\n" +
                    "\t\"jsonrpc\":\"2.0\",\n" +
                    "\t\"method\":\"eth_sendRawTransaction\",\n" +
                    "\t\"params\":[\"$prependHexPrefix\"],\n" +
                    "\t\"id\":1\n" +
                    "}"
        )
    }
}
