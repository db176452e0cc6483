/*
 * Wraps a ResultData payload with a mark string; both fields are read-only.
 */
package com.taltania.app.bean.deimos

data class DeimosAddSuccessBean(
        val data: ResultData,
        val mark: String
)
