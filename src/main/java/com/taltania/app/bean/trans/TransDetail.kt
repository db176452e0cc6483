/*
 * Holds one record that kotlinx.serialization can encode and decode; mci and timestamp are its
 * only fields that may be null.
 */
package com.taltania.app.bean.trans

import kotlinx.serialization.Serializable

@Serializable
data class TransDetail(
    var amount: String,
    var blockStatus: String,
    var from: String,
    var gas: Long,
    var mci: String?,
    var timestamp: Long?,
    var to: String,
    var transId: String,
    var transType: Int
)
