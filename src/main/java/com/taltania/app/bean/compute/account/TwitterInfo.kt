/*
 * Holds profile strings, including a string id, plus a non-null nested PublicMetrics count group.
 */
package com.taltania.app.bean.compute.account

data class TwitterInfo(
    val created_at: String,
    val description: String,
    val id: String,
    val name: String,
    val profile_image_url: String,
    val public_metrics: PublicMetrics,
    val username: String
)
