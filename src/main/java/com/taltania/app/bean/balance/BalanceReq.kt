/*
 * Holds a chain and an account, plus contract addresses that default to an empty list.
 */
package com.taltania.app.bean.balance

import java.util.ArrayList

data class BalanceReq(var chain: String,var account: String, var contractAddresses: ArrayList<String> = ArrayList())
