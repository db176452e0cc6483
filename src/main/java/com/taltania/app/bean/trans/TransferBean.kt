/*
 * Carries a single transaction id as a serializable value.
 */
package com.taltania.app.bean.trans

import kotlinx.serialization.Serializable

@Serializable
data class TransferBean(
        var transId : String
)
