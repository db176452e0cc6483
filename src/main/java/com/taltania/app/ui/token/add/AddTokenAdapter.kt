/*
 * Binds a fixed list of tokens into item_add_token rows through the top-level bindToken, which
 * this adapter and ManageCustomTokenAdapter both call. Each row shows the symbol, the shortened
 * contract, a logo and a check mark taken from isSelect. A tap on the mark only hands the token to
 * the listener, so the mark changes only after the listener flips isSelect and the row is bound
 * again.
 */
package com.taltania.app.ui.token.add

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.Token
import com.taltania.app.databinding.ItemAddTokenBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Token rows with an add/remove mark (item_add_token): checked when isSelect. A tap on the mark
 * goes to the listener, which flips the state.
 */
class AddTokenAdapter(private val context: Context, private val tokenList: List<Token>) :
    RecyclerView.Adapter<AddTokenAdapter.AddTokenViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called; bindToken captures the value at bind
     * time, so rows bound earlier ignore taps until they are rebound.
     */
    private var onItemClickListener: RecyclerItemListener<Token>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<Token>) {
        onItemClickListener = itemClickListener
    }

    class AddTokenViewHolder(val itemBinding: ItemAddTokenBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddTokenViewHolder =
        AddTokenViewHolder(ItemAddTokenBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AddTokenViewHolder, position: Int) {
        bindToken(context, holder.itemBinding, tokenList[position], onItemClickListener)
    }

    override fun getItemCount(): Int = tokenList.size
}

/** Draws one item_add_token row; shared with the custom-token list. */
internal fun bindToken(context: Context, b: ItemAddTokenBinding, item: Token, listener: RecyclerItemListener<Token>?) {
    b.tvTokenName.text = item.symbol
    b.tvContact.text = EllipsizeUtil.cutOffAddress(item.contractAddress, 8, 6)
    // With no logo URL the chain-and-contract loader is used, which draws the icon of the chain
    // currently chosen in App.
    if (TextUtils.isEmpty(item.logo)) {
        ImageLoader.loadIcon(context, App.instance.chainType, item.contractAddress, b.ivTokenLogo)
    } else {
        ImageLoader.loadIcon(context, item.logo, b.ivTokenLogo)
    }
    b.ivOpt.setImageResource(if (item.isSelect) R.mipmap.icon_read_agreement_check else R.mipmap.icon_read_agreement_un_check)
    // The 1000 ms argument throttles repeated taps; setting it on every bind replaces the handler
    // left on a recycled row.
    b.ivOpt.onClick(1000) { listener?.onItemSelected(item) }
}
