package com.taltania.app.bean.nft

/**
 * One NFT held by the wallet. balance is an integer string (above 1 only for ERC1155), type is
 * "ERC721" or "ERC1155". Metadata fields are var because missing ones are filled in from IPFS.
 */
data class Record(
    val contractAddress: String,
    val tokenId: String,
    var name: String,
    val symbol: String,
    var description: String,
    var image: String,
    var avatar: String,
    val cid: String?,
    val balance: String,
    val type: String,
    var attributes: List<AttributesItem>,
    val dappUrl: String
)
