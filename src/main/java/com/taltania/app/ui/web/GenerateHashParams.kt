/*
 * Fills the hash request's query with a chain name from the app's chain type, the app's address as
 * sender, and amount and data from the provider bean.
 */
package com.taltania.app.ui.web

import com.taltania.app.App
import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

/**
 * Query parameters for the generate-hash request.
 */
internal class GenerateHashParams(private val providerBean: AleDAppProviderBean) : (UrlRequest) -> Unit {
    override fun invoke(request: UrlRequest) {
        request.param("chain", ChainUtil.getReqChainName(App.instance.chainType))
        // Both contractAddress and to take the bean's to value.
        request.param("contractAddress", providerBean.to)
        request.param("from", App.instance.address)
        request.param("to", providerBean.to)
        request.param("amount", providerBean.amount)
        request.param("data", providerBean.data)
    }
}
