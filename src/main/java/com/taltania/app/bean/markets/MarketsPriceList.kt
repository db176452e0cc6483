/*
 * A mutable list of dated price points; each override here passes straight to ArrayList, so it
 * behaves exactly like a plain ArrayList of MarketsPriceListItem.
 */
package com.taltania.app.bean.markets

class MarketsPriceList : ArrayList<MarketsPriceListItem>(){
    override fun remove(element: MarketsPriceListItem): Boolean {
        return super.remove(element)
    }

    override fun indexOf(element: MarketsPriceListItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MarketsPriceListItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removing shifts later items left by one; an index outside 0 until size throws
     * IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): MarketsPriceListItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: MarketsPriceListItem): Boolean {
        return super.contains(element)
    }
}
