/*
 * Shows mnemonic words, one per RecyclerView item, using the ItemMnemonicBinding layout.
 * onBindViewHolder looks up the word by position and passes it, with the click listener, to the
 * holder. setOnItemClickListener must be called before the first bind, because the listener is a
 * lateinit field read there.
 */
package com.taltania.app.ui.backup.mnemonic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltania.app.databinding.ItemMnemonicBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener

class BackUpAdapter(
    private val mnemonicArray: List<String>
) : RecyclerView.Adapter<BackUpAdapter.BackUpViewHolder>() {

    /**
     * Unset until setOnItemClickListener runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: RecyclerItemListener<Int>

    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<Int>) {
        onItemClickListener = itemClickListener
    }

    class BackUpViewHolder(private val itemBinding: ItemMnemonicBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(
            item: String,
            recyclerItemListener: RecyclerItemListener<Int>,
        ) {
            itemBinding.btnMnemonic.text = item
            // The error button and icon are hidden on every bind, so a recycled holder never keeps
            // them visible.
            itemBinding.btnMnemonicErr.visibility = View.GONE
            itemBinding.ivError.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackUpViewHolder {
        val itemBinding = ItemMnemonicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BackUpViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BackUpViewHolder, position: Int) {
        val item = mnemonicArray[position]
        holder.bind(item, onItemClickListener)
    }

    override fun getItemCount(): Int {
        // Equals the number of words, for example 12 for a twelve-word phrase.
        return mnemonicArray.size
    }
}
