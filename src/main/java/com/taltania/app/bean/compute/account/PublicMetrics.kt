/*
 * Groups five integer counts that TwitterInfo nests as its public_metrics field.
 */
package com.taltania.app.bean.compute.account

data class PublicMetrics(
    val followers_count: Int,
    val following_count: Int,
    val like_count: Int,
    val listed_count: Int,
    val tweet_count: Int
)
