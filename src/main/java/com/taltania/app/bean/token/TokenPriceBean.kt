/*
 * Wraps a list of Price entries, each holding a chain, an address and a price.
 */
package com.taltania.app.bean.token

data class TokenPriceBean(
    val tokens: List<Price>,
)
