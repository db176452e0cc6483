/*
 * Adapter for the horizontal DApp rows, working on a list owned by the caller and read by position
 * at bind time. Each bind sets the name and the icon and a new click handler that captures that
 * row's DApp. The listener is read only when a tap happens, so it can be set after rows are bound.
 */
package com.taltania.app.fragment.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.databinding.ItemDappBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Explore 页横向 DApp 行 (my DApps, trending): icon and name; a tap hands the DApp to the listener.
 */
class ExploreAdapter(private val context: Context, private val dappList: ArrayList<DAppBean>) :
    RecyclerView.Adapter<ExploreAdapter.DAppHolder>() {
    /**
     * Null until set, and while it is null taps do nothing.
     */
    private var onItemClickListener: RecyclerItemListener<DAppBean>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<DAppBean>) {
        onItemClickListener = itemClickListener
    }

    class DAppHolder(val itemBinding: ItemDappBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DAppHolder(ItemDappBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DAppHolder, position: Int) {
        val item = dappList[position]
        /**
         * Unlike the tab list, these rows show no description.
         */
        holder.itemBinding.tvDappName.text = item.name
        ImageLoader.loadIcon(context, item.logo, holder.itemBinding.ivDappIcon)
        /**
         * The 1000 ms wait drops repeat taps so a DApp isn't opened twice.
         */
        holder.itemBinding.llAll.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount() = dappList.size
}
