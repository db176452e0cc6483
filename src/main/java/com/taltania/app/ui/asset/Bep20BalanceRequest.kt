/*
 * Implements a function type taking a BodyRequest, so an instance can be passed as a request
 * block; it fills the body with a JSON-RPC eth_call against the contract at the latest block.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.token.WalletBean
import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

class Bep20BalanceRequest(
    private val argsWb: WalletBean,
    private val contractAddress: String
) : (BodyRequest) -> Unit {
    override fun invoke(bodyRequest: BodyRequest) {
        // The data field is the fixed hex prefix and zero padding, followed by the wallet address
        // with its 0x prefix removed.
        bodyRequest
            .json(
                """
            {
            	"jsonrpc":"2.0",
            	"method":"eth_call",
            	"params":[{
            		"from": "${argsWb.address}",
            		"to": "$contractAddress",
            		"data": "0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(argsWb.address)}"
            	}, "latest"],
            	"id":1
            }
                """.trimIndent()
            )
    }
}
