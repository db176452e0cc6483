/*
 * Holds a reassignable java.util.ArrayList of NFTGalleryBean; equality compares list elements.
 */
package com.taltania.app.event

import com.taltania.app.bean.nft.NFTGalleryBean

import java.util.ArrayList

data class RefreshNFTGalleryEvent(var list: ArrayList<NFTGalleryBean>)
