/*
 * Describes one DApp, including its categories, chains, logo and URL.
 */
package com.taltania.app.bean.dapp

/**
 * Only name and favorite are mutable, and favorite starts false unless a value is passed.
 */
data class DAppBean(
    val categoryId: List<String>,
    val categoryName: List<String>,
    val chainId: List<String>,
    val chainName: List<String>,
    val description: String,
    val id: Int,
    val logo: String,
    var name: String,
    val url: String,
    var favorite: Boolean = false
)
