/*
 * Pairs a GasTrackerResult with string message and status fields.
 */
package com.taltania.app.bean.bsc

data class GasTracker(
    val message: String,
    val result: GasTrackerResult,
    val status: String
)
