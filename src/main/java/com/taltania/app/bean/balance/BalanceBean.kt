package com.taltania.app.bean.balance

/**
 * Reply of /user/account/balance: one entry per requested contract; balance is the raw integer
 * amount in the token's smallest unit.
 */
data class BalanceBean(val balances: List<Balance>) {
    data class Balance(
        val contractAddress: String,
        val balance: String,
        val name: String,
        val symbol: String,
        val decimals: Int,
        val displayDecimals: Int,
        val transDecimals: Int,
        val contractType: String,
        val logo: String
    )
}
