/*
 * Holds response data, MAC address, mark and signature; only isSelect and isEnable can change.
 */
package com.taltania.app.bean.deimos

data class DeimosBean(
        val data: ResponseData,
        val macaddr: String,
        val mark: String,
        val signature: String,
        var isSelect: Boolean,
        var isEnable: Boolean,
)
