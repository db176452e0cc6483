/*
 * Loads banner entries and publishes them through LiveData for the splash screen. getBannerList
 * sends a GET to "/swiper" with type=none in a lifecycle-bound network scope, and any failure is
 * turned into a message on errMsg.
 */
package com.taltania.app.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.bean.banner.BannerBean
import com.taltania.app.bean.banner.BannerInfo
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get

class SplashViewModel : BaseViewModel() {
    var bannerList = MutableLiveData<ArrayList<BannerInfo>>()
    var errMsg = MutableLiveData<String>()

    fun getBannerList() {
        scopeNetLife {
            val bean = Get<BannerBean>("/swiper") {
                param("type", "none")
            }.await()
            // An empty list leaves bannerList untouched, so observers get no update.
            if (bean.list.isNotEmpty()) {
                bannerList.value = bean.list as ArrayList<BannerInfo>
            }
        }.catch {
            // Runs for any exception from the request or the assignment above.
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
