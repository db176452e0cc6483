/*
 * Renders a list of BackUpBean entries as mnemonic word buttons for checking a backup. Each bound
 * row shows one of two buttons: the normal one when the word is marked correct, or the error
 * button plus an error icon when it is not. A row with an empty mnemonic shows as a blank normal
 * button that cannot be clicked. Taps on a filled row report the row's current position to the
 * RecyclerItemListener. That listener is stored in a lateinit field, so setOnItemClickListener
 * must be called before the first bind.
 */
package com.taltania.app.ui.backup.confirm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.backup.BackUpBean
import com.taltania.app.databinding.ItemMnemonicBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.qmuiteam.qmui.kotlin.onClick

class BackUpCheckAdapter(private val mnemonicArray: List<BackUpBean>) :
    RecyclerView.Adapter<BackUpCheckAdapter.BackUpViewHolder>() {

    /**
     * Binding reads this field, so binding before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: RecyclerItemListener<Int>
    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<Int>) {
        onItemClickListener = itemClickListener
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
        val bean = mnemonicArray[position]
        holder.bind(bean, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return mnemonicArray.size
    }

    class BackUpViewHolder(private val itemBinding: ItemMnemonicBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            item: BackUpBean,
            recyclerItemListener: RecyclerItemListener<Int>
        ) {
            // Both buttons get the same text so that switching visibility never shows stale text.
            itemBinding.btnMnemonic.text = item.mnemonic
            itemBinding.btnMnemonicErr.text = item.mnemonic
            if (item.mnemonic.isNotEmpty()) {
                if (item.correct) {
                    itemBinding.btnMnemonic.visibility = View.VISIBLE
                    itemBinding.btnMnemonicErr.visibility = View.GONE
                    itemBinding.ivError.visibility = View.GONE
                } else {
                    itemBinding.btnMnemonic.visibility = View.GONE
                    itemBinding.btnMnemonicErr.visibility = View.VISIBLE
                    itemBinding.ivError.visibility = View.VISIBLE
                }
                // layoutPosition is read when the tap happens, not when the row is bound, so the
                // reported index follows later moves of the row; 1000L is passed to QMUI's onClick
                // as its click interval.
                itemBinding.btnMnemonic.onClick(1000L) {
                    recyclerItemListener.onItemSelected(layoutPosition)
                }
                itemBinding.btnMnemonicErr.onClick(1000L) {
                    recyclerItemListener.onItemSelected(layoutPosition)
                }
            } else { //默认隐藏
                // Rows are recycled, so a holder that last showed a word would keep its click
                // handlers; clearing them here stops empty slots from sending selections.
                itemBinding.btnMnemonic.setOnClickListener(null)
                itemBinding.btnMnemonicErr.setOnClickListener(null)
                itemBinding.btnMnemonic.visibility = View.VISIBLE
                itemBinding.btnMnemonicErr.visibility = View.GONE
                itemBinding.ivError.visibility = View.GONE
            }

        }
    }
}
