/*
 * Builds an eth_call JSON-RPC body that asks the BEP20 contract at model.contractAddress for the
 * token balance of model.address at the latest block.
 */
package com.taltania.app.ui.transfer

import com.drake.net.request.BodyRequest

import org.elverex.tokencore.foundation.utils.NumericUtil

internal class BscBep20BalanceData(private val model: TransferViewModel) :
    (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {

        // data: BEP20 balanceOf(address) 选择器 + 补齐到32字节的地址
        request.json(
            """{
	"jsonrpc":"2.0",
	"method":"eth_call",
	"params":[{
		"from": "${model.address}",
		"to": "${model.contractAddress}",
		"data": "0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(model.address)}"
	}, "latest"],
	"id":1
}"""
        )


    }
}
