/*
 * Wraps one account profile with a numeric code and message string.
 */
package com.taltania.app.bean.compute.account

data class AccountPrifileBean(
    val code: Int,
    val msg: String,
    val data: AccountProfile
)
