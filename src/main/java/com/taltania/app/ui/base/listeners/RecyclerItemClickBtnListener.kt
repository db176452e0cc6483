/*
 * Listener for list item events carrying the item and a type string.
 */
package com.taltania.app.ui.base.listeners

interface RecyclerItemClickBtnListener<T> {
    fun onItemSelected(item: T,type:String)
}
