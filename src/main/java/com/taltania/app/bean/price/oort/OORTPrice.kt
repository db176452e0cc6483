package com.taltania.app.bean.price.oort

/**
 * Market ticker reply; the first entry's lastPr is taken as the coin's price.
 */
data class OORTPrice(val data: List<Ticker>) {
    data class Ticker(val lastPr: String)
}
