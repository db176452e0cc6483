/*
 * Wraps a RequestData value with a mark string; both are read-only.
 */
package com.taltania.app.bean.deimos

data class DeimosRequestBean(
        val data: RequestData,
        val mark: String
)
