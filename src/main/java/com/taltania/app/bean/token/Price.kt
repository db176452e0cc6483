/*
 * Pairs a chain and contract address with a price kept as a string.
 */
package com.taltania.app.bean.token

data class Price(
    val chain: String,
    val contractAddress: String,
    val price: String,
)
