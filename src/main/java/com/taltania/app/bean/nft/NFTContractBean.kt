/*
 * Wraps a list of contract summaries under a single contract field.
 */
package com.taltania.app.bean.nft

data class NFTContractBean(
    val contract: List<ContractItemBean>
)
