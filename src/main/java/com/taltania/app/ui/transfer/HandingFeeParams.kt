/*
 * Adds two query parameters to a URL request: the chain name from ChainUtil and the contract
 * address, both taken from the view model.
 */
package com.taltania.app.ui.transfer

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

internal class HandingFeeParams(private val viewModel: TransferViewModel) : Function1<UrlRequest, Unit> {

    override fun invoke(request: UrlRequest) {
        request.param("chain", ChainUtil.getReqChainName(viewModel.chainType))
        request.param("contractAddress", viewModel.contractAddress)
    }
}
