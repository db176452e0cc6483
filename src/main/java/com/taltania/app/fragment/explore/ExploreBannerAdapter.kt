package com.taltania.app.fragment.explore

import androidx.fragment.app.Fragment
import com.taltania.app.bean.banner.BannerInfo
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Explore 页轮播图: each page shows the banner's image. The list is the fragment's own, changed in place.
 */
class ExploreBannerAdapter(private val fragment: Fragment, bannerList: ArrayList<BannerInfo>) :
    BannerImageAdapter<BannerInfo>(bannerList) {
    override fun onBindView(holder: BannerImageHolder, data: BannerInfo, position: Int, size: Int) {
        Glide.with(fragment).load(data.image).into(holder.imageView)
    }
}
