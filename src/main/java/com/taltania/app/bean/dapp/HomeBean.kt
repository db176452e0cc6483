/*
 * Pairs a mutable list of categories with a mutable list of banner entries.
 */
package com.taltania.app.bean.dapp

import com.taltania.app.bean.banner.BannerInfo

data class HomeBean(
    val category: MutableList<CategoryInfo>,
    val swiper: MutableList<BannerInfo>
)
