package com.taltania.app.ui.token.detail

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

/**
 * Adds the chain, contract address, account and transaction id as request parameters. Only the
 * chain is mapped through ChainUtil.getReqChainName; the other three values are sent as given.
 */
class ReferTransferDetailBlock(val chain: String, val contractAddress: String, val account: String, val transId: String) : Function1<UrlRequest, Unit> {
    override fun invoke(request: UrlRequest) {
        request.apply {
            param("chain", ChainUtil.getReqChainName(chain))
            param("contractAddress", contractAddress)
            param("account", account)
            param("transId", transId)
        }
    }

}
