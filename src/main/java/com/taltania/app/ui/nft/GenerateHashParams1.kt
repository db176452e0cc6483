/*
 * Sets the query parameters of a generate-hash request. Chain, contract address, sender and token
 * ID come from the view model, and the recipient and amount come from the constructor.
 */
package com.taltania.app.ui.nft

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

internal class GenerateHashParams1(
    private val model: NFTTransferViewModel,
    private val to: String,
    private val amount: String
) : (UrlRequest) ->
Unit {

    override fun invoke(it: UrlRequest) {
        // The model's chain type is mapped through ChainUtil to the chain name sent in the
        // request.
        it.param("chain", ChainUtil.getReqChainName(model.chainType))
        it.param("contractAddress", model.contractAddress)
        it.param("from", model.address)
        it.param("to", to)
        it.param("tokenId", model.tokenId)
        it.param("amount", amount)
    }
}
