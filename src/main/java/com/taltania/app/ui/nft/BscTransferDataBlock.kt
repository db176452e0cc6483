/*
 * Writes a JSON-RPC eth_sendRawTransaction request body that submits an already signed transaction
 * held as hex text.
 */
package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

internal class BscTransferDataBlock(private val signedTx: String) :
    (BodyRequest) ->
    Unit {

    override fun invoke(it: BodyRequest) {
        it.json("""{
	"jsonrpc":"2.0",
	"method":"eth_sendRawTransaction",
	"params":["${NumericUtil.prependHexPrefix(signedTx)}"],
	"id":1
}"""            )
    }
}
