/*
 * Sets a JSON-RPC eth_sendRawTransaction body whose single parameter is the signed transaction
 * after NumericUtil.prependHexPrefix; the id is fixed at 1.
 */
package com.taltania.app.fragment.markets.buy

import com.drake.net.request.BodyRequest

import org.elverex.tokencore.foundation.utils.NumericUtil

internal class SendRawTransactionBody(private val signedTx: String) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json("""
            {
            	"jsonrpc":"2.0",
            	"method":"eth_sendRawTransaction",
            	"params":["${NumericUtil.prependHexPrefix(signedTx)}"],
            	"id":1
            }
        """.trimIndent())
    }
}
