package com.taltania.app.ui.book

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.book.AddressBookBean
import com.taltania.app.databinding.ItemAddressBookBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.EllipsizeUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Saved contacts (item_address_book): name, shortened address, remark (hidden when empty) and the
 * chain's shadow. An entry without a chain type counts as Huygens, as the list filter does.
 */
class AddressBookListAdapter(private val addressBookList: ArrayList<AddressBookBean>) :
    RecyclerView.Adapter<AddressBookListAdapter.AddressBookViewHolder>() {

    private var onItemClickListener: RecyclerItemListener<AddressBookBean>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<AddressBookBean>) {
        onItemClickListener = itemClickListener
    }

    class AddressBookViewHolder(val itemBinding: ItemAddressBookBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressBookViewHolder(ItemAddressBookBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AddressBookViewHolder, position: Int) {
        val item = addressBookList[position]
        val b = holder.itemBinding
        b.tvAddressName.text = item.name
        b.tvAddress.text = EllipsizeUtil.cutOffAddress(item.address, 10)
        b.tvRemark.text = item.remark
        b.tvRemark.visibility = if (TextUtils.isEmpty(item.remark)) View.GONE else View.VISIBLE
        b.ivShadow.setImageResource(ChainUtil.getShadowImage(if (TextUtils.isEmpty(item.chainType)) "Huygens" else item.chainType))
        b.rl.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount(): Int = addressBookList.size
}
