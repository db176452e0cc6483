/*
 * Wraps an already signed transaction in an eth_sendRawTransaction JSON-RPC body. prependHexPrefix
 * gives the signed hex its 0x prefix.
 */
package com.taltania.app.ui.transfer

import com.drake.net.request.BodyRequest

import org.elverex.tokencore.foundation.utils.NumericUtil

internal class BscTransferData(private val signedTx: String) : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {
        request.json(
            """{
	"jsonrpc":"2.0",
	"method":"eth_sendRawTransaction",
	"params":["${NumericUtil.prependHexPrefix(signedTx)}"],
	"id":1
}"""
        )

    }
}
