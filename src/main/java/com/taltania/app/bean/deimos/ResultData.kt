/*
 * Immutable record pairing node and owner addresses with a Long timestamp and hash.
 */
package com.taltania.app.bean.deimos

data class ResultData constructor(
  val node_address:String,
  val owner_address:String,
  val timestamp:Long,
  val hash:String
)
