/*
 * Shows a list of BackUpBean entries as mnemonic words the user picks from while confirming a
 * backup. The isCheck flag picks which of two buttons is visible in a row. Only the plain button
 * gets a click handler, and it reports the row's layout position to the RecyclerItemListener. The
 * listener is held in a lateinit field, so setOnItemClickListener must run before any row is
 * bound.
 */
package com.taltania.app.ui.backup.confirm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.backup.BackUpBean
import com.taltania.app.databinding.ItemBackUpUnBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.qmuiteam.qmui.kotlin.onClick

class BackUpConfirmAdapter(private val mnemonicArray: List<BackUpBean>) :
    RecyclerView.Adapter<BackUpConfirmAdapter.BackUpViewHolder>() {

    private lateinit var onItemClickListener: RecyclerItemListener<Int>
    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<Int>) {
        onItemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackUpViewHolder {
        val itemBinding = ItemBackUpUnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BackUpViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BackUpViewHolder, position: Int) {
        val bean = mnemonicArray[position]
        holder.bind(bean,onItemClickListener)
    }

    override fun getItemCount(): Int {
        return mnemonicArray.size
    }

    class BackUpViewHolder constructor(private val itemBinding: ItemBackUpUnBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: BackUpBean,recyclerItemListener: RecyclerItemListener<Int>) {
            itemBinding.btnMnemonic.text = item.mnemonic
            itemBinding.btnMnemonicCheck.text = item.mnemonic
            // A checked word shows only btnMnemonicCheck, which has no handler here, so it cannot
            // be picked again until isCheck is cleared and the row is rebound.
            if (item.isCheck){
                itemBinding.btnMnemonic.visibility = View.GONE
                itemBinding.btnMnemonicCheck.visibility = View.VISIBLE
            }else{
                itemBinding.btnMnemonic.visibility = View.VISIBLE
                itemBinding.btnMnemonicCheck.visibility = View.GONE
            }
            // The position is read at tap time, so it follows the row if it has moved since
            // binding.
            itemBinding.btnMnemonic.onClick(1000L) {
                recyclerItemListener.onItemSelected(layoutPosition)
            }
        }
    }
}
