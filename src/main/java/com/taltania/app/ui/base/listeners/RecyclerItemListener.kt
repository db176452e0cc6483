package com.taltania.app.ui.base.listeners

/**
 * Callback for selecting one list item of type T.
 */
interface RecyclerItemListener<T> {
    fun onItemSelected(item: T)
}
