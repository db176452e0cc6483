/*
 * Holds a trait name and value whose fields can be reassigned after construction.
 */
package com.taltania.app.bean.nft

data class AttributesItem(
    var traitType: String,
    var value: String
)
