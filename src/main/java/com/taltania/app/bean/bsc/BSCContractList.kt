/*
 * Describes one contract entry: address, symbol, decimals, name, icon URL, type and occurrence
 * count.
 */
package com.taltania.app.bean.bsc

data class BSCContractList(
    val address: String,
    val symbol: String,
    val decimals: Int,
    val name: String,
    val iconUrl: String,
    val type: String,
    val occurrences: Int
)
