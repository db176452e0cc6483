/*
 * Adds the chain name and the contract address as URL parameters for the fee request.
 */
package com.taltania.app.ui.nft

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

internal fun NFTTransferViewModel.handingFeeData(): (UrlRequest.() -> Unit) = {
    param("chain", ChainUtil.getReqChainName(chainType))
    param("contractAddress", contractAddress)
}
