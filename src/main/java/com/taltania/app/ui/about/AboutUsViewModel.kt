/*
 * Asks the server for the version config that matches this Android build and publishes the result
 * through configVersion, so callers start getConfig and observe the LiveData.
 */
package com.taltania.app.ui.about

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.bean.config.ConfigVersion
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.VersionUtil
import com.drake.net.Get

class AboutUsViewModel : BaseViewModel() {
    var configVersion = MutableLiveData<ConfigVersion>()

    fun getConfig(
        isAuto: Boolean
    ) {
        scopeNetLife {
            val data = Get<ConfigVersion>("/config/version") {
                param("system", "android")
                param("platform", "official")
                param("versionCode", VersionUtil.getVersionCode())
            }.await().apply {
                // Stamps the caller's flag onto the response, so observers can tell an automatic
                // check from a manual one.
                this.isAuto = isAuto
            }
            configVersion.value = data
        }.catch { //请求失败

        }
    }
}
