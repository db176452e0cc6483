/*
 * RecyclerView adapter that shows one row per market record, with a sell button that hands the
 * tapped record to a listener. onCreateViewHolder inflates a row binding, onBindViewHolder takes
 * the record at the position and passes it with the listener to the holder's bind, which fills the
 * text fields. The listener is shared by all rows and must be set before the first bind.
 */
package com.taltania.app.fragment.markets.sell

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.bean.markets.MarketsRecords
import com.taltania.app.databinding.ItemMarketSellBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.EllipsizeUtil
import com.qmuiteam.qmui.kotlin.onClick
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

class MarketSellAdapter(private val context: Context, private val marketsRecords: ArrayList<MarketsRecords.Record>)
    : RecyclerView.Adapter<MarketSellAdapter.MarketsViewHolder>() {
    /**
     * lateinit, so binding a row before setOnItemClickListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: RecyclerItemListener<MarketsRecords.Record>
    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<MarketsRecords.Record>) {
        onItemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MarketsViewHolder {
        val itemBinding = ItemMarketSellBinding.inflate(
            LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
        return MarketsViewHolder(itemBinding, context)
    }

    override fun onBindViewHolder(holder: MarketsViewHolder, position: Int) {
        val record = marketsRecords[position]
        // The same listener goes to every row; each row's click passes its own record.
        holder.bind(record, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return marketsRecords.size
    }

    class MarketsViewHolder(private val itemBinding: ItemMarketSellBinding, private val context: Context)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: MarketsRecords.Record, recyclerItemListener: RecyclerItemListener<MarketsRecords.Record>
        ) {
            with(itemBinding){
                tvAddress.text = EllipsizeUtil.cutOffAddress(item.address,10)
                // Keeps at most four fraction digits and drops trailing zeros; with HALF_UP,
                // 1.23455 shows as 1.2346 and 2.5000 as 2.5.
                val df = DecimalFormat("#.####")
                // The app-wide symbols decide the decimal separator, not the default locale.
                df.decimalFormatSymbols = App.getInstance().dfs
                df.roundingMode = RoundingMode.HALF_UP
                tvBuyerAmount.text = df.format(BigDecimal(item.ccnAmount))
                // Price keeps at most two fraction digits, so 3.145 shows as 3.15.
                val dfPrice = DecimalFormat("#.##")
                dfPrice.decimalFormatSymbols = App.getInstance().dfs
                dfPrice.roundingMode = RoundingMode.HALF_UP
                tvBuyerPrice.text = dfPrice.format(BigDecimal(item.price))
                // Shown as stored, with no formatting.
                tvYouWillGet.text = item.usdtAmount

                // The handler captures this bind's item, so a recycled row reports the record it
                // shows now.
                btnSell.onClick(1000) {
                    recyclerItemListener.onItemSelected(item)
                }
            }
        }
    }
}
