/*
 * Shows Deimos devices as rows the user can select. A row's selection lives in its bean's isSelect
 * flag. bind repaints the check icon and background from that flag. It also installs a click
 * handler that flips the flag and reports the bean to the listener given to
 * setOnItemClickListener. Rows whose isEnable is false are dimmed and take no clicks.
 */
package com.taltania.app.ui.deimos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.deimos.DeimosBean
import com.taltania.app.databinding.ItemDeimosBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.EllipsizeUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Deimos 设备列表
 */
class DeimosListAdapter(private val context: Context, private val deimosList: ArrayList<DeimosBean>) :
    RecyclerView.Adapter<DeimosListAdapter.DeimosListViewHolder>() {

    /**
     * Because this is lateinit, setOnItemClickListener must be called before the first
     * onBindViewHolder. Otherwise reading it there throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: RecyclerItemListener<DeimosBean>


    fun setOnItemClickListener(itemClickListener: RecyclerItemListener<DeimosBean>) {
        onItemClickListener = itemClickListener
    }

    class DeimosListViewHolder(
        private val itemBinding: ItemDeimosBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: DeimosBean, recyclerItemListener: RecyclerItemListener<DeimosBean>) {
            itemBinding.tvNode.text = EllipsizeUtil.cutOffAddress(item.data.node_address, 6, 4)
            itemBinding.tvMac.text = App.getInstance().getString(
                R.string.activity_scan_deimos_2,
                item.macaddr
            )
            // A click changes isSelect on the bean itself and repaints this row at once. When the
            // row is bound again, the block below repaints it from the same flag, so the choice is
            // kept. The listener then gets the updated bean.
            itemBinding.rlBg.onClick(1000) {
                item.isSelect = !item.isSelect
                if (item.isSelect) {
                    itemBinding.ivCheck.setImageResource(R.mipmap.icon_read_agreement_check)
                    itemBinding.rlBg.setBackgroundResource(R.color.oort_navy)
                } else {
                    itemBinding.ivCheck.setImageResource(R.mipmap.icon_read_agreement_un_check)
                    itemBinding.rlBg.setBackgroundResource(R.color.tran)
                }
                recyclerItemListener.onItemSelected(item)
            }
            // Paint from the stored flag on every bind. A recycled holder may still show the state
            // of the row it showed before.
            if (item.isSelect) {
                itemBinding.ivCheck.setImageResource(R.mipmap.icon_read_agreement_check)
                itemBinding.rlBg.setBackgroundResource(R.color.oort_navy)
            } else {
                itemBinding.ivCheck.setImageResource(R.mipmap.icon_read_agreement_un_check)
                itemBinding.rlBg.setBackgroundResource(R.color.tran)
            }
            // This runs after the click handler is installed, so the clickable state set here is
            // the one the view keeps. Disabled rows drop to half opacity.
            if (item.isEnable){
                itemBinding.rlBg.alpha=1f
                itemBinding.rlBg.isClickable=true
            }else{
                itemBinding.rlBg.alpha=0.5f
                itemBinding.rlBg.isClickable=false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeimosListViewHolder {
        ItemDeimosBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                return DeimosListViewHolder(it, context)
            }
    }

    override fun onBindViewHolder(holder: DeimosListViewHolder, position: Int) {
        val item = deimosList[position]
        holder.bind(item,onItemClickListener)
    }

    override fun getItemCount(): Int {
        return deimosList.size;
    }
}
