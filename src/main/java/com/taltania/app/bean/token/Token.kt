/*
 * Describes one token; contractAddress, isSelect and logo can change after construction, while the
 * other fields cannot.
 */
package com.taltania.app.bean.token

data class Token(
    var contractAddress: String,
    val name: String,
    val symbol: String,
    val decimals: Int,
    val isToken: Boolean = false,
    var isSelect:Boolean = false,
    var logo: String? = "",
    val type: String? = ""
)
