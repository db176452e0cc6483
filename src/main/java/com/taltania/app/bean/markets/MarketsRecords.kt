/*
 * Holds one page of records with its paging counts; the var fields let callers replace page data
 * in place.
 */
package com.taltania.app.bean.markets

data class MarketsRecords(
    var count: Int,
    var currentPage: Int,
    var pageSize: Int,
    var records: List<Record>,
    var totalPages: Int
) {
    /**
     * Amounts and price stay strings, while status and type are Ints.
     */
    data class Record(
        val address: String,
        val ccnAmount: String,
        val hash: String,
        val orderNo: String,
        val price: String,
        val status: Int,
        val type: Int,
        val usdtAmount: String
    )
}
