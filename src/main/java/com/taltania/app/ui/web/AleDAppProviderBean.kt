/*
 * Holds a DApp transaction request; gas, gasPrice and from default to empty strings.
 */
package com.taltania.app.ui.web

data class AleDAppProviderBean(
    val to: String,
    var amount: String,
    val data: String,
    var gas: String = "",
    var gasPrice: String = "",
    val from: String = ""
)
