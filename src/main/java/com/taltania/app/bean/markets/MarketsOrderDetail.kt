/*
 * Immutable order record with matching buy and sell address, hash and receive-address fields;
 * amounts, fee and times are strings, status an Int.
 */
package com.taltania.app.bean.markets

data class MarketsOrderDetail(
  val buyAddress: String,
  val buyHash: String,
  val buyReceiveAddress: String,
  val ccnAmount: String,
  val createdTime: String,
  val deletedTime: String,
  val fee: String,
  val id: String,
  val orderNo: String,
  val price: String,
  val sellAddress: String,
  val sellHash: String,
  val sellReceiveAddress: String,
  val status: Int,
  val updatedTime: String,
  val usdtAmount: String
)
