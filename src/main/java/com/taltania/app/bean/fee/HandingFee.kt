/*
 * Mutable, kotlinx-serializable wrapper around a single Long handingFee value.
 */
package com.taltania.app.bean.fee

import kotlinx.serialization.Serializable

@Serializable
data class HandingFee(
  var handingFee : Long,
){
}
