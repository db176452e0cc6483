/*
 * Builds the same eth_estimateGas JSON-RPC body, with an added value field for calls that also
 * transfer funds.
 */
package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

/**
 * Values are placed as is, in the order from, data, value, to.
 */
class EstimateGasValueBlock(private val from:String, private val data:String, private val value: String,private val to:String):((BodyRequest)->Unit) {
    override fun invoke(request: BodyRequest) {
        request.json(
                """
{
	"jsonrpc":"2.0",
	"method":"eth_estimateGas",
	"params":[
        {
            "from":"$from",
            "data":"$data",
            "value":"$value",
            "to":"$to"
        }
	],
	"id":1
}""".trimIndent()
        )
    }
}
