/*
 * Pairs a day label with that day's price, both kept as strings.
 */
package com.taltania.app.bean.markets

data class MarketsPriceListItem(
    val dayAt: String,
    val price: String
)
