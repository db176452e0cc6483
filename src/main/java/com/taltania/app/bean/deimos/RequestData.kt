/*
 * Holds an owner address together with a Long-valued timestamp.
 */
package com.taltania.app.bean.deimos

data class RequestData(
    val owner_address: String,
    val timestamp: Long
)
