/*
 * Wraps a list of BannerInfo entries as its only field.
 */
package com.taltania.app.bean.banner

data class BannerBean(val list: List<BannerInfo>)
