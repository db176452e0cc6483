/*
 * Builds the request configuration for one page of the account's transfer list, filtered by type
 * and contract, with the page size fixed at 20 rows.
 */
package com.taltania.app.ui.token

import com.taltania.app.utils.ChainUtil
import com.drake.net.request.UrlRequest

internal fun transferListBlock(
    viewModel: TransRecordsViewModel,
    type: Int,
    page: Int
): UrlRequest.() -> Unit {
    return {
        param("chain", ChainUtil.getReqChainName(viewModel.chainType))
        param("type", type)
        param("account", viewModel.address)
        param("contractAddress", viewModel.contractAddress)
        param("page", page)
        param("pageSize", 20)
    }
}
