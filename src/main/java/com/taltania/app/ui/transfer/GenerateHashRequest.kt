/*
 * Adds the query parameters for a hash-generation GET: chain name, contract address, sender from
 * model, and the recipient and amount supplied here.
 */
package com.taltania.app.ui.transfer

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

internal class GenerateHashRequest(
    private val model: TransferViewModel,
    private val to: String,
    private val amount: String
) : (UrlRequest) -> Unit {

    override fun invoke(request: UrlRequest) {
        // The chain parameter is the request name that ChainUtil maps from model.chainType.
        request.param("chain", ChainUtil.getReqChainName(model.chainType))
        request.param("contractAddress", model.contractAddress)
        request.param("from", model.address)
        request.param("to", to)
        request.param("amount", amount)
    }
}
