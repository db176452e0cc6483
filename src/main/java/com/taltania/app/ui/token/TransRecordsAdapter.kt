/*
 * Shows token transfer records in a RecyclerView, one row per record. The adapter inflates a row
 * binding for each holder and hands it the context and both decimal settings; bind then fills the
 * row from the record's status and transfer type. Taps on a row go through one shared listener
 * that opens TransDetailActivity with the token id and the record's transId. The copy area puts
 * the record's to address on the clipboard.
 */
package com.taltania.app.ui.token

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.databinding.ItemTransRecordsBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.token.detail.TransDetailActivity
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.CopyUtil
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.TimeUtil
import com.qmuiteam.qmui.kotlin.onClick
import java.util.ArrayList

/**
 * Rows are read straight from tokenList, so edits to that list only appear after the caller
 * notifies the adapter.
 */
class TransRecordsAdapter(private val context: Context, private val tokenBeanId: Long, private val displayDecimals: Int, private val decimals: Int, private val tokenList: ArrayList<TransRecords.Record>) :
    RecyclerView.Adapter<TransRecordsAdapter.TransRecordsHolder>() {
    /**
     * Every row shares this one listener. It sends tokenBeanId under "DATA" and the tapped
     * record's transId under "TRANS_ID".
     */
    private val onItemClickListener = object : RecyclerItemListener<TransRecords.Record> {
        override fun onItemSelected(record: TransRecords.Record) {
            val item = Intent(context, TransDetailActivity::class.java)
            item.putExtra("DATA", tokenBeanId)
            item.putExtra("TRANS_ID", record.transId)
            context.startActivity(item)
        }
    }

    class TransRecordsHolder(private val context: Context, private val decimals: Int, private val displayDecimals: Int, private val itemBinding: ItemTransRecordsBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: TransRecords.Record, recyclerItemListener: RecyclerItemListener<TransRecords.Record>) {
            // A null or empty to shows "--". Otherwise the address goes through
            // AddressCheckSumUtil.toAddress and is then shortened by cutOffAddress with 5.
            if (!TextUtils.isEmpty(item.to)) {
                itemBinding.tvTransId.setText(EllipsizeUtil.cutOffAddress(AddressCheckSumUtil.toAddress(item.to!!), 5))
            } else {
                itemBinding.tvTransId.setText("--")
            }
            itemBinding.tvDate.setText(TimeUtil.getConvert12TimeTen(item.stableTimestamp))
            // The status picks the icon, amount text and color. For any other status, or a success
            // whose transType is neither 1 nor 2, these views are not written and keep what this
            // recycled holder showed for an earlier record.
            when (item.status) {
                "pending" -> {
                    itemBinding.ivIcon.setImageResource(R.mipmap.icon_trans_pending)
                    // A pending amount gets a minus sign. BalanceUtil.getNum formats it with
                    // displayDecimals and decimals.
                    itemBinding.tvAmount.setText("-" + BalanceUtil.getNum(item.amount, displayDecimals, decimals))
                    itemBinding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.app_pending))
                }


                "fail" -> {
                    itemBinding.ivIcon.setImageResource(R.mipmap.icon_trans_err)
                    // A failed row shows a string resource in place of the amount.
                    itemBinding.tvAmount.setText(App.getInstance().getString(R.string.fragment_my_orders_failed))
                    itemBinding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.app_failed))
                }


                "success" -> when (item.transType) {
                    1 -> {
                        itemBinding.ivIcon.setImageResource(R.mipmap.icon_trans_out)
                        itemBinding.tvAmount.setText("-" + BalanceUtil.getNum(item.amount, displayDecimals, decimals))
                        itemBinding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.app_transfer))
                    }

                    2 -> {
                        itemBinding.ivIcon.setImageResource(R.mipmap.icon_trans_in)
                        itemBinding.tvAmount.setText("+" + BalanceUtil.getNum(item.amount, displayDecimals, decimals) + " ")
                        itemBinding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.app_theme))
                    }
                }
            }
            // This copies the full converted address, not the shortened text shown, or "--" when
            // to is empty.
            itemBinding.slCopy.onClick {
                if (!TextUtils.isEmpty(item.to)) {
                    CopyUtil.copy(AddressCheckSumUtil.toAddress(item.to!!))
                } else {
                    CopyUtil.copy("--")
                }
            }
            // Both click handlers are set again on every bind, so a recycled row acts on its
            // current record.
            itemBinding.rl.onClick { recyclerItemListener.onItemSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransRecordsHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemBinding = ItemTransRecordsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransRecordsHolder(context, decimals, displayDecimals, itemBinding)
    }

    override fun onBindViewHolder(holder: TransRecordsHolder, position: Int) {
        val item = tokenList[position]
        holder.bind(item, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return tokenList.size
    }
}
