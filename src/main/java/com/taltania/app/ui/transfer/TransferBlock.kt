/*
 * Fills a BodyRequest with the six parameters of a transfer: chain, contract address, sender,
 * recipient, amount and signature. The chain, contract and sender are taken from the model.
 */
package com.taltania.app.ui.transfer

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.BodyRequest

internal class TransferBlock constructor(
    private val
    model: TransferViewModel,
    private
    val to: String,
    private
    val amount: String,
    private
    val signature:
    String
):
    Function1<BodyRequest, Unit> {
    override fun invoke(request: BodyRequest) {
        request.param(
            "chain",

            ChainUtil.getReqChainName(model.chainType)
        )
        request.param("contractAddress", model.contractAddress)
        request.param("from", model.address)
        request.param("to",
            to)
        request.param("amount", amount)
        request.param("signature", signature)
    }
}
