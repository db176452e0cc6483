/*
 * Summarizes one contract; items, owners, floor price and balance are strings, so callers must
 * parse them.
 */
package com.taltania.app.bean.nft

data class ContractItemBean(
    val contractAddress: String,
    val symbol: String,
    val tokenName: String,
    val type: String,
    val items: String,
    val owners: String,
    val floorPrice: String,
    val balance: String
)
