/*
 * Immutable page of Record entries with count, currentPage, pageSize and totalPages paging fields.
 */
package com.taltania.app.bean.markets

data class MarketsMyOrder(
  val count: Int,
  val currentPage: Int,
  val pageSize: Int,
  val records: List<Record>,
  val totalPages: Int
) {
  /**
   * Amounts and price are kept as strings; status and type are Ints.
   */
  data class Record(
    val id: String,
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
