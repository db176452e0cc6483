/*
 * Lists, in a QMUI bottom sheet, the wallets from the supplied list whose chainType equals the
 * chain given to setOnlyShowCurrentChainList. The setters return the builder so they can be
 * chained, and they must run before the content is built, because onCreateContentView filters the
 * list once at that point. The wallet whose id matches setSelectWalletId gets the check mark. An
 * empty result shows the empty block with the no-wallet message, and picking a row closes the
 * sheet and hands that WalletBean to the listener.
 */
package com.taltania.app.view.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.R
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.databinding.DialogWalletListBinding
import com.taltania.app.databinding.ItemWalletBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.EllipsizeUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

/**
 * Lists the wallets of one chain to pick from (the market's receive and pay wallets). The wallet
 * whose id was set is marked; a pick is reported to the item listener and closes the sheet.
 */
class SelectChainTokenBottomSheetDialog(context: Context?) :
    QMUIBottomSheetBaseBuilder<SelectChainTokenBottomSheetDialog>(context) {

    /**
     * Also used as the sheet's title; with the empty default, only wallets whose chainType is also
     * empty would pass the filter.
     */
    private var chainType = ""
    /**
     * Compared with each row's walletId to decide which row shows the check mark.
     */
    private var selectWalletId = ""
    private var tokenList: List<WalletBean> = arrayListOf()
    /**
     * Nullable, so a sheet built without a listener still closes on a tap and reports nothing.
     */
    private var onItemClickListener: RecyclerItemListener<WalletBean>? = null

    fun setOnlyShowCurrentChainList(chainType: String) = apply { this.chainType = chainType }

    fun setSelectWalletId(walletId: String) = apply { selectWalletId = walletId }

    fun setTokenList(list: List<WalletBean>) = apply { tokenList = list }

    fun setOnItemClickListener(listener: RecyclerItemListener<WalletBean>) = apply { onItemClickListener = listener }

    override fun onCreateContentView(bottomSheet: QMUIBottomSheet, rootLayout: QMUIBottomSheetRootLayout, context: Context): View {
        val binding = DialogWalletListBinding.inflate(LayoutInflater.from(context))
        // Filtered once per content view; later calls to setTokenList or
        // setOnlyShowCurrentChainList do not change a sheet already built. For example, three
        // Mainnet wallets and two BSC wallets with chainType "BSC" give two rows.
        val wallets = tokenList.filter { it.chainType == chainType }
        binding.tvWalletChainType.text = chainType
        binding.ivClose.onClick { bottomSheet.dismiss() }
        // Only the empty block's visibility changes; with no match the RecyclerView stays and
        // simply has zero rows.
        binding.rlEmpty.visibility = if (wallets.isEmpty()) View.VISIBLE else View.GONE
        binding.tvEmptyMsg.text = context.getString(R.string.fragment_dapp_no_wallet)
        binding.rvRight.layoutManager = LinearLayoutManager(context)
        binding.rvRight.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemWalletBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = wallets.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = wallets[position]
                val itemBinding = ItemWalletBinding.bind(holder.itemView)
                itemBinding.tvWalletName.text = item.walletName
                // Shortened by EllipsizeUtil.cutOffAddress with 10 for display; the full address
                // stays in the WalletBean given to the listener.
                itemBinding.tvAddress.text = EllipsizeUtil.cutOffAddress(item.address, 10)
                itemBinding.tvWalletChainType.text = item.chainType
                // Only an exact string match marks a row, so a wallet id of different case or
                // spacing shows no mark.
                itemBinding.ivSelected.visibility = if (item.walletId == selectWalletId) View.VISIBLE else View.GONE
                // Taps within 1000 ms of the last accepted one are ignored; the sheet closes
                // before the listener runs.
                itemBinding.root.onClick(1000) {
                    bottomSheet.dismiss()
                    onItemClickListener?.onItemSelected(item)
                }
            }
        }
        return binding.root
    }
}
