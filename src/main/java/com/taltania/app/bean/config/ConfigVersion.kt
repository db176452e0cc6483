package com.taltania.app.bean.config

import kotlinx.serialization.Serializable

/**
 * app 更新相关 bean
 */
@Serializable
data class ConfigVersion(
    var appUrl: String,
    var isMustUpdate: Int,
    var isOnline: Int,
    var system: String,
    var platform: String,
    var updateMsg: String,
    var version: String,
    var versionCode: Long,
    var isAuto: Boolean
)
