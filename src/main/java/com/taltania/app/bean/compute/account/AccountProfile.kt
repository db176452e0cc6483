/*
 * Holds account profile fields; only solanaAddress is nullable.
 */
package com.taltania.app.bean.compute.account

/**
 * twitterInfo here is a Boolean flag, not a TwitterInfo object.
 */
data class AccountProfile(
    val address: String,
    val createdTime: String,
    val id: Int,
    val referralCode: String,
    val reward: String,
    val solanaAddress: String?,
    val staked: String,
    val twitterInfo: Boolean,
    val updatedTime: String,
    val version: Int,
    val votes: Int
)
