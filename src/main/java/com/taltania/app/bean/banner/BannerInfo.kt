/*
 * Holds one banner's id, image, numeric type and url as read-only values.
 */
package com.taltania.app.bean.banner

data class BannerInfo(val id: Int, val image: String, val type: Int, val url: String)
