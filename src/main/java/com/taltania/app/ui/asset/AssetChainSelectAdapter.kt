package com.taltania.app.ui.asset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.R
import com.taltania.app.bean.assets.TotalAssetBean
import com.taltania.app.databinding.ItemAssetChainBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Chain rows of the total-asset popup (item_asset_chain). The row of selectedChain carries the
 * check mark; a tap moves the mark and hands the position to onItemClickListener.
 */
class AssetChainSelectAdapter(
    private val context: Context,
    private val datas: ArrayList<TotalAssetBean>,
    private var selectedChain: String
) : RecyclerView.Adapter<AssetChainSelectAdapter.ChainViewHolder>() {

    var onItemClickListener: RecyclerItemListener<Int>? = null

    class ChainViewHolder(val itemBinding: ItemAssetChainBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChainViewHolder =
        ChainViewHolder(ItemAssetChainBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChainViewHolder, position: Int) {
        val item = datas[position]
        val b = holder.itemBinding
        b.tvSymbol.text = item.tokenSymbol
        ImageLoader.loadIcon(context, item.chainType, item.contractAddress, b.ivChain)
        b.ivSelect.setImageResource(R.mipmap.icon_create_check)
        b.ivSelect.visibility = if (item.chainType == selectedChain) View.VISIBLE else View.INVISIBLE
        b.llSelect.onClick(1000) {
            selectedChain = item.chainType
            onItemClickListener?.onItemSelected(position)
        }
    }

    override fun getItemCount(): Int = datas.size
}
