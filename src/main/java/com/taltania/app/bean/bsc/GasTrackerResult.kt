/*
 * Carries the fast, proposed and safe gas prices, last block and USD price, all kept as strings.
 */
package com.taltania.app.bean.bsc

data class GasTrackerResult(
    val FastGasPrice: String,
    val LastBlock: String,
    val ProposeGasPrice: String,
    val SafeGasPrice: String,
    val UsdPrice: String
)
