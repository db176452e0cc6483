/*
 * Draws one row per past recipient from a HistoryTransferBean: the shortened to address, with the
 * address-book name before it when there is one, and the formatted update time. A tap on the row
 * passes that bean to the listener set with setOnItemClickListener.
 */
package com.taltania.app.ui.transfer.history

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.databinding.ItemTransferHistoryBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.TimeUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Recent recipients (item_transfer_history): the address-book name before the shortened address,
 * and the time of the last transfer. The list is held by reference; callers refill it and notify.
 */
class TransferHistoryAdapter(private val historyList: ArrayList<HistoryTransferBean>) :
    RecyclerView.Adapter<TransferHistoryAdapter.TransferHistoryViewHolder>() {

    /**
     * Read when a row is clicked, not when it is bound, so a listener set later still reaches rows
     * already on screen.
     */
    private var onItemClickListener: RecyclerItemListener<HistoryTransferBean>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<HistoryTransferBean>) {
        onItemClickListener = itemClickListener
    }

    class TransferHistoryViewHolder(val itemBinding: ItemTransferHistoryBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransferHistoryViewHolder(ItemTransferHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TransferHistoryViewHolder, position: Int) {
        val item = historyList[position]
        val address = EllipsizeUtil.cutOffAddress(item.to, 10)
        /**
         * For example, a name "Savings" with shortened address A gives "Savings (A)"; an empty or
         * null name gives A alone.
         */
        holder.itemBinding.tvAddress.text =
            if (TextUtils.isEmpty(item.addressBookName)) address else "${item.addressBookName} ($address)"
        // updateTime is in milliseconds.
        holder.itemBinding.tvTime.text = TimeUtil.getConvert12Time(item.updateTime)
        /**
         * The 1000 ms argument throttles repeated taps; rebinding replaces the handler left on a
         * recycled row.
         */
        holder.itemBinding.rl.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount(): Int = historyList.size
}
