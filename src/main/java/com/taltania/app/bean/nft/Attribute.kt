/*
 * Holds one trait as a read-only name and value pair of strings.
 */
package com.taltania.app.bean.nft

data class Attribute(
    val trait_type: String,
    val value: String
)
