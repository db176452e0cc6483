/*
 * Binds each Record of nftList to an item_nft row. It picks a display name and an image URL, and
 * shows the balance badge and the two stacked layers only when the balance is above one. A tap on
 * the row's info area goes to the listener set with setOnItemClickListener, if any.
 */
package com.taltania.app.ui.nft

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.nft.Record
import com.taltania.app.databinding.ItemNftBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick
import java.math.BigInteger

/**
 * The NFTs of one collection (item_nft): image, name and, for more than one held, the stacked
 * card look with the count.
 */
class CollectionDetailNFTAdapter(private val context: Context, private val nftList: ArrayList<Record>) :
    RecyclerView.Adapter<CollectionDetailNFTAdapter.NFTViewHolder>() {

    private var onItemClickListener: RecyclerItemListener<Record>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<Record>) {
        onItemClickListener = itemClickListener
    }

    class NFTViewHolder(val itemBinding: ItemNftBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NFTViewHolder =
        NFTViewHolder(ItemNftBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NFTViewHolder, position: Int) {
        val item = nftList[position]
        val b = holder.itemBinding
        // Same naming and image rules as the item screen: "SYMBOL #id" when unnamed; avatar, then image, then the cid.
        b.tvName.text = if (item.name.isNullOrEmpty() || item.name == item.tokenId) "${item.symbol} #${item.tokenId}" else item.name
        val image = if (!item.avatar.isNullOrEmpty()) item.avatar
        else if (item.image.isNullOrEmpty() && !item.cid.isNullOrEmpty()) "ipfs://" + item.cid else item.image
        ImageLoader.loadNFTImage(context, image, b.ivNft)
        /**
         * balance is a decimal string compared as a BigInteger so large counts stay exact; "2"
         * shows the stack and "x2", while "1" hides them.
         */
        val many = BigInteger(item.balance) > BigInteger.ONE
        val vis = if (many) View.VISIBLE else View.GONE
        b.llBalance.visibility = vis
        b.sl1.visibility = vis
        b.sl2.visibility = vis
        /**
         * The text is set even when the badge is hidden, so a recycled row never keeps another
         * item's count.
         */
        b.tvBalance.text = "x${item.balance}"
        b.slInfo.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount(): Int = nftList.size
}
