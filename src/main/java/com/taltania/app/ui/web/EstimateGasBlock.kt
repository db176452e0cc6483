/*
 * Builds an eth_estimateGas JSON-RPC body from sender, call data and recipient, for use as a
 * request block.
 */
package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

/**
 * Each value is inserted as is inside quotes.
 */
class EstimateGasBlock(private val from:String,private val data:String,private val to:String):((BodyRequest)->Unit) {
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
            "to":"$to"
        }
	],
	"id":1
}""".trimIndent()
        )
    }
}
