/*
 * Binds each TokenBean into a row and passes a tapped row's token to the listener. The fiat value
 * is worked out at every bind from balance and price. The logo comes from the token's URL, or from
 * a lookup by chain and contract address when there is no URL or the token is the main coin.
 */
package com.taltania.app.fragment.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.databinding.ItemHomeTokenBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Token rows of the current wallet (item_home_token): logo, symbol, balance and its fiat value.
 * The list is held by reference; callers refill it and notify.
 */
class HomeAdapter(private val context: Context, private val tokenList: ArrayList<TokenBean>) :
    RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {

    // Callers use both the property and the setter form.
    var onItemClickListener: RecyclerItemListener<TokenBean>? = null
        @JvmName("assignOnItemClickListener") set

    fun setOnItemClickListener(listener: RecyclerItemListener<TokenBean>) {
        onItemClickListener = listener
    }

    class HomeViewHolder(val itemBinding: ItemHomeTokenBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder =
        HomeViewHolder(ItemHomeTokenBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        val item = tokenList[position]
        val b = holder.itemBinding
        b.tvTokenName.text = item.tokenSymbol
        /**
         * The shown balance uses displayDecimals, while the fiat value below uses the full
         * decimals, so the dollar amount isn't based on the shortened number.
         */
        b.tvBalance.text = BalanceUtil.getNum(item.balance, item.displayDecimals, item.decimals)
        // Same rule as the total-asset rows: no price shows "≈ $-", else balance × price floored to cents.
        if (TextUtils.isEmpty(item.price) || item.price.toDouble() == 0.0) {
            b.tvPrice.text = "≈ $-"
        } else {
            val df = DecimalFormat("0.00")
            // FLOOR never rounds up, so 1.239 shows as 1.23, not 1.24.
            df.roundingMode = RoundingMode.FLOOR
            // The decimal separator comes from the app's shared symbols, not from the device
            // locale.
            df.decimalFormatSymbols = App.instance.dfs
            // For example, if getNum gives 1.5 and the price is 2.004, the product 3.006 shows as
            // "≈ $3.00".
            val value = BigDecimal(BalanceUtil.getNum(item.balance, item.decimals)).multiply(BigDecimal(item.price))
            b.tvPrice.text = "≈ $" + df.format(value)
        }
        /**
         * The main coin (contractAddress "main") always uses the chain-based lookup, even when it
         * has a logo URL.
         */
        if (!TextUtils.isEmpty(item.logo) && item.contractAddress != "main") {
            ImageLoader.loadIcon(context, item.logo, b.ivTokenLogo)
        } else {
            ImageLoader.loadIcon(context, App.instance.chainType, item.contractAddress, b.ivTokenLogo)
        }
        b.rlBalance.onClick(1000) { onItemClickListener?.onItemSelected(item) }
    }

    override fun getItemCount(): Int = tokenList.size
}
