/*
 * Single-method listener called with the list item that was selected.
 */
package com.taltania.app.ui.base.listeners

fun interface RecyclerItemListener<T> {
    fun onItemSelected(item: T)
}
