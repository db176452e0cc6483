package com.taltania.app.bean.assets

/**
 * One native coin summed over the wallets of a chain; balance is the raw integer sum, and is null
 * when the first token row had none.
 */
data class TotalAssetBean(
    var balance: String?,
    val tokenName: String,
    val tokenSymbol: String,
    val decimals: Int,
    val displayDecimals: Int,
    val logo: String?,
    val contractAddress: String,
    val chainType: String
)
