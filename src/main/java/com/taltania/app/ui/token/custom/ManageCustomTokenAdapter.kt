/*
 * Lists the wallet's custom tokens with the same row layout and drawing as AddTokenAdapter, by
 * calling the shared bindToken. The mark reflects each token's isSelect, and a tap only passes the
 * token to the listener, which has to flip isSelect and notify this adapter. The list is read by
 * reference, so changes to it appear only after a notify call.
 */
package com.taltania.app.ui.token.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.token.Token
import com.taltania.app.databinding.ItemAddTokenBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.token.add.bindToken

/**
 * The user's custom tokens (item_add_token rows); the mark shows whether each is shown on the home list.
 */
class ManageCustomTokenAdapter(private val context: Context, private val tokenList: List<Token>) :
    RecyclerView.Adapter<ManageCustomTokenAdapter.ViewHolder>() {

    /**
     * Captured per row at bind time; rows bound before it is set get no listener until they are
     * rebound.
     */
    private var onItemClickListener: RecyclerItemListener<Token>? = null

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<Token>) {
        onItemClickListener = itemClickListener
    }

    class ViewHolder(val itemBinding: ItemAddTokenBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemAddTokenBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindToken(context, holder.itemBinding, tokenList[position], onItemClickListener)
    }

    override fun getItemCount(): Int = tokenList.size
}
