package com.taltania.app.chart.data

/**
 * One point of the price chart: the price of a day and, from the second point of a range on, the
 * point of the day before (for the day-over-day rate).
 */
class IncomeBean {
    var value: Double = 0.0
    var tradeDate: String = ""
    var previous: IncomeBean? = null
}
