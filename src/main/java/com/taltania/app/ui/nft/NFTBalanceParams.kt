/*
 * Adds the view model's chain, address, contract address and token id as request parameters. The
 * values are read when the request is built, not when this object is created.
 */
package com.taltania.app.ui.nft

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

internal class NFTBalanceParams(private val model: NFTTransferViewModel) : (UrlRequest) -> Unit {

    override fun invoke(req: UrlRequest) {
        // ChainUtil maps chainType to the chain name sent to the server.
        req.param("chain",ChainUtil.getReqChainName(model.chainType))
        req.param("address",model.address)
        req.param("contractAddress",model.contractAddress)
        req.param("tokenId",model.tokenId)
    }

}
