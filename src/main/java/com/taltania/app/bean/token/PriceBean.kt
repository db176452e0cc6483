/*
 * Identifies a token by chain and contract address alone, with no price.
 */
package com.taltania.app.bean.token

data class PriceBean(
    val chain: String,
    val contractAddress: String,
)
