/*
 * Shows a user's market orders in a RecyclerView, one row per record, inflated from
 * ItemMarketMyOrdersBinding. For each row, MarketsViewHolder.bind picks the labels and chain icon
 * from the record's type and the status badge from its status. It also formats the amount and
 * price and attaches three tap handlers. The "view" area and the cancel button report to the
 * listener stored by setOnItemClickListener, passing the record and the strings "view" or
 * "cancel"; the copy area copies the hash itself. setOnItemClickListener must run before the first
 * row is bound, because onBindViewHolder reads that listener.
 */
package com.taltania.app.fragment.markets.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.markets.MarketsMyOrder
import com.taltania.app.databinding.ItemMarketMyOrdersBinding
import com.taltania.app.ui.base.listeners.RecyclerItemClickBtnListener
import com.taltania.app.utils.CopyUtil
import com.taltania.app.utils.EllipsizeUtil
import com.qmuiteam.qmui.kotlin.onClick
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class MarketMyOrdersAdapter(private val context: Context, private val marketsRecords: ArrayList<MarketsMyOrder.Record>) :
    RecyclerView.Adapter<MarketMyOrdersAdapter.MarketsViewHolder>() {

    /**
     * Declared lateinit, so if a row is bound before setOnItemClickListener is called, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: RecyclerItemClickBtnListener<MarketsMyOrder.Record>

    fun setOnItemClickListener(itemClickListener: RecyclerItemClickBtnListener<MarketsMyOrder.Record>){
        onItemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketsViewHolder {
        val itemBinding = ItemMarketMyOrdersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        // The holder gets the adapter's own context, not parent.context, and uses it to resolve
        // the status colours.
        return MarketsViewHolder(itemBinding, context)
    }

    override fun onBindViewHolder(holder: MarketsViewHolder, position: Int) {
        val record = marketsRecords[position]
        // Every row receives the same listener instance, which tells rows apart only by the record
        // passed back.
        holder.bind(record, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return marketsRecords.size
    }

    class MarketsViewHolder(private val itemBinding: ItemMarketMyOrdersBinding,
                            private val context: Context
                        ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: MarketsMyOrder.Record, recyclerItemListener: RecyclerItemClickBtnListener<MarketsMyOrder.Record>) {

            // row type  1 buy, otherwise sell
            if(item.type==1) {
                // Any type other than 1 goes to the sell branch, so the trade label, amount title
                // and chain icon depend only on type.
                itemBinding.tvTrade.text = App.getInstance().getString(R.string.fragment_market_buy)
                itemBinding.tvAmountTitle.text = App.getInstance().getString(R.string.fragment_my_orders_you_want)
                itemBinding.tvUsdtTitle.text =  App.getInstance().getString(R.string.fragment_my_orders_you_paid)
                itemBinding.ivChain.setImageResource(R.mipmap.icon_chain_list_bsc)

            }else{
                itemBinding.tvTrade.text = App.getInstance().getString(R.string.fragment_market_sell)
                itemBinding.tvAmountTitle.text = App.getInstance().getString(R.string.fragment_sell_buyer_wants)

                // For a sell, only statuses 0 and 2 get the "will get" wording; any other status,
                // such as 3 (completed), shows "received".
                if (item.status == 0 //verifying
                    || item.status == 2 //in progress
                    ){
                    itemBinding.tvUsdtTitle.text = App.getInstance().getString(R.string.fragment_sell_you_will_get)
                }else{
                    itemBinding.tvUsdtTitle.text = App.getInstance().getString(R.string.fragment_my_orders_you_received)
                }
                itemBinding.ivChain.setImageResource(R.mipmap.icon_chain_list_ascraeus)
            }
            //status 0 Verifying ,1 Listed, 2 In progress, 3 Completed 4 Canceled 5 Failed
            when(item.status){
                // Statuses 0 and 2 share the in-progress colours and icon, while 3, 4 and 5 share
                // the dialog background and primary text colour. Statuses 4 and 5 also share the
                // canceled icon.
                0->{
                    itemBinding.rlStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.market_in_progress_bg))
                    itemBinding.ivStatus.setImageResource(R.mipmap.icon_market_order_in_progress)
                    itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.market_in_progress))
                    itemBinding.tvStatus.text = App.getInstance().getString(R.string.fragment_my_orders_verifying)
                }
                1->{
                    itemBinding.rlStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.market_listed_bg))
                    itemBinding.ivStatus.setImageResource(R.mipmap.icon_market_order_listed)
                    itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.market_listed))
                    itemBinding.tvStatus.text = App.getInstance().getString(R.string.fragment_my_orders_listed)
                }
                2->{
                    itemBinding.rlStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.market_in_progress_bg))
                    itemBinding.ivStatus.setImageResource(R.mipmap.icon_market_order_in_progress)
                    itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.market_in_progress))
                    // A status 2 sell shows the same "verifying" text as status 0, while a status
                    // 2 buy shows "offer in progress".
                    if(item.type==1) {
                        itemBinding.tvStatus.text =
                            App.getInstance().getString(R.string.fragment_my_orders_offer_in_progress)
                    }else{
                        itemBinding.tvStatus.text =
                            App.getInstance().getString(R.string.fragment_my_orders_verifying)
                    }
                }

                3->{
                    itemBinding.rlStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.app_dialog_bg))
                    itemBinding.ivStatus.setImageResource(R.mipmap.icon_market_order_completed)
                    itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.app_primary))
                    itemBinding.tvStatus.text = App.getInstance().getString(R.string.fragment_my_orders_completed)
                }

                4->{
                    itemBinding.rlStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.app_dialog_bg))
                    itemBinding.ivStatus.setImageResource(R.mipmap.icon_market_order_canceled)
                    itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.app_primary))
                    itemBinding.tvStatus.text = App.getInstance().getString(R.string.fragment_my_orders_canceled)
                }

                5->{
                    itemBinding.rlStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.app_dialog_bg))
                    itemBinding.ivStatus.setImageResource(R.mipmap.icon_market_order_canceled)
                    itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.app_primary))
                    itemBinding.tvStatus.text = App.getInstance().getString(R.string.fragment_my_orders_failed)
                }

            }
            // The address is shortened with a limit of 10 and the hash with 15.
            itemBinding.tvAddress.text = EllipsizeUtil.cutOffAddress(item.address, 10)
            itemBinding.tvHash.text = EllipsizeUtil.cutOffAddress(item.hash, 15)

            // Amounts keep up to four decimals, rounded half up. For example, 1.23456 shows as
            // 1.2346, and 2.5 stays 2.5 because optional # digits drop trailing zeros. Separators
            // come from the app's shared symbols.
            val df = DecimalFormat("#.####")
            df.decimalFormatSymbols = App.getInstance().dfs
            df.roundingMode = RoundingMode.HALF_UP // 可以根据需要选择其他舍入模式
            // Prices keep up to two decimals, so 0.125 shows as 0.13.
            val dfPrice = DecimalFormat("#.##")
            dfPrice.decimalFormatSymbols = App.getInstance().dfs
            dfPrice.roundingMode = RoundingMode.HALF_UP // 可以根据需要选择其他舍入模式
            itemBinding.tvAmount.text = df.format(BigDecimal(item.ccnAmount))
            itemBinding.tvPrice.text = dfPrice.format(BigDecimal(item.price))

            // Failed orders show "--" in place of usdtAmount; every other status shows the raw
            // string unformatted.
            if(item.status==5){
                itemBinding.tvUsdt.text = "--"
            }else {
                itemBinding.tvUsdt.text = item.usdtAmount
            }

            // The 1000 argument sets the interval within which repeated taps are ignored. Each
            // bind replaces the handler, so a recycled row reports its current record.
            itemBinding.slViewTrans.onClick(1000) {
                recyclerItemListener.onItemSelected(item, "view")
            }

            // Copying is handled here and is not passed on to the listener.
            itemBinding.slTransCopy.onClick(1000) {
                CopyUtil.copy(item.hash)
            }

            // The handler is attached on every row, but the visibility check below hides the
            // button unless the order is a listed buy. So "cancel" can only come from status 1
            // with type 1.
            itemBinding.btnCancel.onClick(1000) {
                recyclerItemListener.onItemSelected(item, "cancel")
            }

            if(item.status == 1 && item.type == 1){//1 Listed
                itemBinding.btnCancel.visibility = View.VISIBLE
            }else{
                itemBinding.btnCancel.visibility = View.GONE
            }
        }
    }
}
