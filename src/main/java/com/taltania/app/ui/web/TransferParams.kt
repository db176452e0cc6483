/*
 * Builds the request-parameter block for a transfer call: the chain name, the app's sender
 * address, the signature, and the provider bean's target, amount and call data.
 */
package com.taltania.app.ui.web

import com.taltania.app.App
import com.taltania.app.utils.ChainUtil
import com.drake.net.request.BodyRequest

fun transferParams(
    providerBean: AleDAppProviderBean,
    signature: String
): BodyRequest.() -> Unit = {
    param("chain", ChainUtil.getReqChainName(App.instance.chainType))
    param("contractAddress", providerBean.to)
    param("from", App.instance.address)
    param("to", providerBean.to)
    param("amount", providerBean.amount)
    param("data", providerBean.data)
    param("signature", signature)
}
