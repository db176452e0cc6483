/*
 * RecyclerView adapter over a DApp list owned by the caller and read by position at bind time, so
 * the caller must notify after changing the list. Each bind fills the row again and sets a new
 * click handler that captures that row's item. The listener is looked up only when a tap happens,
 * so setting it after rows are bound still works.
 */
package com.taltania.app.fragment.explore

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.databinding.ItemTabDappBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick

/**
 * DApp 列表 (category tab, lists, search): icon, name and description; a tap hands the DApp to the listener.
 */
class ExploreTabAdapter(private val context: Context, private val dappList: ArrayList<DAppBean>) :
    RecyclerView.Adapter<ExploreTabAdapter.TabDAppHolder>() {
    /**
     * Null until set, and while it is null taps do nothing.
     */
    private var onItemClickListener: RecyclerItemListener<DAppBean>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<DAppBean>) {
        onItemClickListener = itemClickListener
    }

    class TabDAppHolder(val itemBinding: ItemTabDappBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TabDAppHolder(ItemTabDappBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TabDAppHolder, position: Int) {
        /**
         * Rows are recycled, so every field is set again on each bind, and so is the icon through
         * ImageLoader.
         */
        val item = dappList[position]
        holder.itemBinding.tvName.text = item.name
        holder.itemBinding.tvDesc.text = item.description
        ImageLoader.loadIcon(context, item.logo, holder.itemBinding.ivDappIcon)
        /**
         * A 1000 ms wait between accepted taps keeps a double tap from opening the same DApp
         * twice.
         */
        holder.itemBinding.llAll.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount() = dappList.size
}
