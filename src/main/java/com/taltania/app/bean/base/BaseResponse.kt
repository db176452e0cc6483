package com.taltania.app.bean.base

import kotlinx.serialization.Serializable

/**
 * desc：基础接口返回值
 */
@Serializable
data class BaseResponse<T>(var code: Int, var msg: String, var data: T)
