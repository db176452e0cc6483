/*
 * Fills a transfer request's parameters from the view model (chain, contract, sender and token id)
 * and from the recipient, amount and signature given at construction.
 */
package com.taltania.app.ui.nft

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.BodyRequest

/**
 * 转账接口，这个有两个，这是第一个
 */
internal class TransferRequestBlockOne(
    val viewModel: NFTTransferViewModel,
    val to: String,
    val amount: String,
    val signature: String
) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {

        // ChainUtil maps the chain type to the name the server expects.
        request.param("chain", ChainUtil.getReqChainName(viewModel.chainType))

        request.param("contractAddress", viewModel.contractAddress)

        request.param("from", viewModel.address)

        request.param("to", to)

        request.param("tokenId", viewModel.tokenId)

        request.param("amount", amount)

        request.param("signature", signature)
    }
}
