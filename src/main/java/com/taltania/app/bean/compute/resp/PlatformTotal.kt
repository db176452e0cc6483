/*
 * Holds two platform-wide totals, pledge and reward, each kept as text.
 */
package com.taltania.app.bean.compute.resp

data class PlatformTotal (
	val totalPledge: String,
	val totalReward: String
)
