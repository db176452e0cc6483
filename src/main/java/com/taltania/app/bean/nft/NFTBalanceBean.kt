/*
 * Wraps a list of per-token balances under a single balance field.
 */
package com.taltania.app.bean.nft

data class NFTBalanceBean(
    val balance: List<Balance>
)
