/*
 * Immutable wrapper holding a single orderNo string.
 */
package com.taltania.app.bean.markets

data class MarketsCreateOrder(
  val orderNo: String,
)
