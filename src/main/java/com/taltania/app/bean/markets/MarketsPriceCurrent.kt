/*
 * Holds a single current price, stored as a String, not a number.
 */
package com.taltania.app.bean.markets

data class MarketsPriceCurrent(
    val price: String
)
