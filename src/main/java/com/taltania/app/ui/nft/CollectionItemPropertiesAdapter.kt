/*
 * Binds each AttributesItem to a cell showing its trait type and value. It toggles two spacer
 * views by the item's column, so that the two-column grid gets a gap between its columns. A tap on
 * the cell's info area goes to the listener set through setOnItemClickListener, if any.
 */
package com.taltania.app.ui.nft

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.nft.AttributesItem
import com.taltania.app.databinding.ItemCollectionPropertiesBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.qmuiteam.qmui.kotlin.onClick

/**
 * An NFT's properties in a two-column grid (item_collection_properties): trait type over value.
 * The spacer on the inner side of each column is shown.
 */
class CollectionItemPropertiesAdapter(private val context: Context, private val list: ArrayList<AttributesItem>) :
    RecyclerView.Adapter<CollectionItemPropertiesAdapter.PropertiesViewHolder>() {

    private var onItemClickListener: RecyclerItemListener<AttributesItem>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<AttributesItem>) {
        onItemClickListener = itemClickListener
    }

    class PropertiesViewHolder(val itemBinding: ItemCollectionPropertiesBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertiesViewHolder =
        PropertiesViewHolder(ItemCollectionPropertiesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PropertiesViewHolder, position: Int) {
        val item = list[position]
        val b = holder.itemBinding
        b.tvTitle.text = item.traitType
        b.tvContent.text = item.value
        /**
         * Even positions are the left column and show only vRight; odd positions are the right
         * column and show only vLeft. For example, position 0 shows vRight and position 3 shows
         * vLeft.
         */
        b.vLeft.visibility = if (position % 2 == 1) View.VISIBLE else View.GONE
        b.vRight.visibility = if (position % 2 == 0) View.VISIBLE else View.GONE
        /**
         * The listener is read at tap time, so one set after binding still receives the click.
         */
        b.slInfo.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount(): Int = list.size
}
