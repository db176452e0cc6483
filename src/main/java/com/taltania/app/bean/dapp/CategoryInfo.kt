package com.taltania.app.bean.dapp

/**
 * A DApp category tab; id is sent back when listing that category's DApps.
 */
data class CategoryInfo(val id: Int, val name: String)
