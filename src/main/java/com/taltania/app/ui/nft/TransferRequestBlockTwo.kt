/*
 * Adds the transfer parameters to a request, taking chain, contract, sender and token id from the
 * view model, and recipient, amount and signature from the constructor.
 */
package com.taltania.app.ui.nft

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.BodyRequest

/**
 * 转账接口，这个有两个，这是第二个
 */
internal class TransferRequestBlockTwo(
    val viewModel: NFTTransferViewModel,
    val to: String,
    val amount: String,
    val signature: String
) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {

        // The chain type is converted by ChainUtil into the request's chain name.
        request.param("chain", ChainUtil.getReqChainName(viewModel.chainType))

        request.param("contractAddress", viewModel.contractAddress)

        request.param("from", viewModel.address)

        request.param("to", to)

        request.param("tokenId", viewModel.tokenId)

        request.param("amount", amount)

        request.param("signature", signature)
    }
}
