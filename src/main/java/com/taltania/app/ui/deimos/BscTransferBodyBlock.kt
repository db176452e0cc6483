/*
 * Wraps a signed transaction in an eth_sendRawTransaction JSON-RPC 2.0 body whose id is always 1.
 */
package com.taltania.app.ui.deimos

import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

internal class BscTransferBodyBlock(private val signedTx: String) : Function1<BodyRequest, Unit> {
    override operator fun invoke(request: BodyRequest) {
        // signedTx passes through prependHexPrefix and becomes the single params entry, placed
        // into the string without JSON escaping.
        request.json("{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_sendRawTransaction\",\n" +
                "\t\"params\":[\"${NumericUtil.prependHexPrefix(signedTx)}\"],\n" +
                "\t\"id\":1\n" +
                "}")
    }
}
