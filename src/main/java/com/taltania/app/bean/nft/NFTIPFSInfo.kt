/*
 * Holds item metadata as name, description, image and avatar strings plus a trait list.
 */
package com.taltania.app.bean.nft

data class NFTIPFSInfo(
    val attributes: List<Attribute>,
    val avatar: String,
    val description: String,
    val id: String,
    val image: String,
    val name: String
)
