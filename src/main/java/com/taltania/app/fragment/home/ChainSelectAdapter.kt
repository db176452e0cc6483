/*
 * Adapter for the chain filter. Each bind sets the icon from ChainUtil using the chain type and
 * isSelect, so a change of selection shows only after the caller notifies. The click handler
 * captures the bound item and passes it on. Nothing here changes isSelect, so a tap doesn't by
 * itself change any icon.
 */
package com.taltania.app.fragment.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.wallet.ChainSelectBean
import com.taltania.app.databinding.ItemChainSelectBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ChainUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Chain filter column (item_chain_select): the chain's icon, in its "_un" form when not selected
 * ("all" gets the ID icon). The caller changes isSelect and notifies.
 */
class ChainSelectAdapter(private val chainList: ArrayList<ChainSelectBean>) :
    RecyclerView.Adapter<ChainSelectAdapter.ChainSelectViewHolder>() {

    /**
     * Null until set, and while it is null taps do nothing.
     */
    private var onItemClickListener: RecyclerItemListener<ChainSelectBean>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<ChainSelectBean>) {
        onItemClickListener = itemClickListener
    }

    class ChainSelectViewHolder(val itemBinding: ItemChainSelectBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChainSelectViewHolder(ItemChainSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChainSelectViewHolder, position: Int) {
        val item = chainList[position]
        /**
         * A null chainType is passed to ChainUtil as an empty string, so the icon lookup never
         * gets null.
         */
        holder.itemBinding.ivChainLogo.setImageResource(ChainUtil.getIcon(item.chainType ?: "", item.isSelect))
        /**
         * A 300 ms wait between accepted taps, shorter than the 1000 ms the other lists use.
         */
        holder.itemBinding.rl.onClick(300) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount(): Int = chainList.size
}
