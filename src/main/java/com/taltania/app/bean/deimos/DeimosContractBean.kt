/*
 * Groups three read-only strings named device, mining and pledge.
 */
package com.taltania.app.bean.deimos

data class DeimosContractBean(
        val device: String,
        val mining: String,
        val pledge: String,
)
