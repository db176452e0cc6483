/*
 * Wraps a list of Token values into a single object.
 */
package com.taltania.app.bean.token

data class AddTokenBean(
    val tokens: List<Token>,
)
