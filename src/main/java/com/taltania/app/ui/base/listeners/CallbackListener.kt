/*
 * Single-method listener for passing one value of type T back.
 */
package com.taltania.app.ui.base.listeners

fun interface CallbackListener<T> {
    fun callback(data: T)
}
