/*
 * Pairs a token id with its balance, both stored as strings, not numbers.
 */
package com.taltania.app.bean.nft

data class Balance(
    val balance: String,
    val tokenId: String
)
