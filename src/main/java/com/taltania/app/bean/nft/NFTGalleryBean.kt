package com.taltania.app.bean.nft

/**
 * Pairs a symbol with a select flag, both reassignable after construction.
 */
data class NFTGalleryBean(var symbol:String, var select:Boolean)
