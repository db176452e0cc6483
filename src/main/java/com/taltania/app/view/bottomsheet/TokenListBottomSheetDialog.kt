/*
 * Builds a two-column wallet picker in a QMUI bottom sheet. The left column holds either the
 * single chain set through setOnlyShowCurrentChainList, or "id" followed by the five chains. The
 * right column holds what walletsOf returns for the current selection. The selection starts from
 * the CHAIN_SELECT preference when that names a left entry. Tapping a left entry changes the
 * captured selection and rebinds both columns through the local show(). Tapping a wallet closes
 * the sheet and reports the wallet; the add button records the chain on App.instance and opens
 * CreateWalletMethodDialog.
 */
package com.taltania.app.view.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.databinding.DialogWalletListBinding
import com.taltania.app.databinding.ItemChainSelectBinding
import com.taltania.app.databinding.ItemWalletBinding
import com.taltania.app.dialog.CreateWalletMethodDialog
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.EllipsizeUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

/**
 * The wallet list: chains on the left ("id" is the identity wallet), that chain's wallets on the
 * right. A chain the identity lacks shows as an item without address, from which the caller adds
 * it. "Add wallet" picks the chain for the create/import screens. The selected column is kept in
 * prefs CHAIN_SELECT.
 */
class TokenListBottomSheetDialog(context: Context?) : QMUIBottomSheetBaseBuilder<TokenListBottomSheetDialog>(context) {
    /**
     * JvmName renames the generated setter so it does not clash on the JVM with
     * setOnItemClickListener below, which takes the same parameter but returns the builder.
     */
    @set:JvmName("setItemListener")
    var onItemClickListener: RecyclerItemListener<WalletBean>? = null
    /**
     * Renamed for the same reason, to stay apart from the builder-style setTokenList.
     */
    @set:JvmName("setWalletList")
    var tokenList: ArrayList<WalletBean> = arrayListOf()
    private var onlyChainType = ""
    /**
     * This order is the left column's order after "id" and the order in which walletsOf appends
     * identity placeholders.
     */
    private val chains = arrayListOf("Mainnet", "Ascraeus", "BSC", "Huygens", "MCP")

    fun setOnItemClickListener(listener: RecyclerItemListener<WalletBean>) = apply { onItemClickListener = listener }
    fun setTokenList(list: ArrayList<WalletBean>) = apply { tokenList = list }
    fun setOnlyShowCurrentChainList(chainType: String) = apply { onlyChainType = chainType }

    /** The right column for a left entry; for "id" the identity's missing chains come as items without address. */
    fun walletsOf(select: String): List<WalletBean> {
        // Any key but "id" returns every wallet of that chain, identity or not.
        if (select != "id") return tokenList.filter { it.chainType == select }
        val ids = tokenList.filter { it.isIdentity }
        // No identity wallets gives an empty list, so the "id" column shows the empty block rather
        // than placeholders.
        if (ids.isEmpty()) return ids
        // Placeholders follow chains order, copy the first identity wallet's name and have an
        // empty address. For example, identity wallets on Mainnet and BSC yield those two followed
        // by placeholders for Ascraeus, Huygens and MCP.
        return ids + chains.filter { c -> ids.none { it.chainType == c } }.map { c ->
            WalletBean().apply { chainType = c; walletName = ids[0].walletName; isIdentity = true; address = "" }
        }
    }

    override fun onCreateContentView(bottomSheet: QMUIBottomSheet, rootLayout: QMUIBottomSheetRootLayout, context: Context): View {
        val binding = DialogWalletListBinding.inflate(bottomSheet.layoutInflater)
        // With a chain set, "id" is absent from the left column, so identity placeholders cannot
        // appear.
        val left = if (onlyChainType.isNotEmpty()) arrayListOf(onlyChainType) else arrayListOf("id").apply { addAll(chains) }
        // A stored key missing from left, such as "id" while only "BSC" is offered, falls back to
        // left[0]. select is a var captured by both adapters and show(), so all of them read the
        // current choice.
        var select = App.prefs.pull("CHAIN_SELECT", "").takeIf { left.contains(it) } ?: left[0]
        val right = ArrayList<WalletBean>()
        val rightAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemWalletBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = right.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = right[position]
                val b = ItemWalletBinding.bind(holder.itemView)
                b.tvWalletName.text = item.walletName
                b.tvWalletChainType.text = ChainUtil.getChainFullName(item.chainType)
                // Placeholder rows have an empty address, so they show no address and do show the
                // row's add-wallet badge.
                b.tvAddress.text = if (item.address.isNullOrEmpty()) "" else EllipsizeUtil.cutOffAddress(item.address, 10)
                b.llTag.visibility = if (item.isIdentity) View.VISIBLE else View.GONE
                // The null check means a wallet without an id is not marked, even if the app's
                // current wallet id is null as well.
                b.ivSelected.visibility = if (item.walletId != null && item.walletId == App.instance.walletId) View.VISIBLE else View.GONE
                b.slAddWallet.visibility = if (item.address.isNullOrEmpty()) View.VISIBLE else View.GONE
                b.ll.setOnClickListener {
                    // Only wallets with an address store the column. Tapping a placeholder leaves
                    // CHAIN_SELECT as it was, but still closes the sheet and reports a WalletBean
                    // whose address is empty and whose isIdentity is true.
                    if (!item.address.isNullOrEmpty()) App.prefs.push("CHAIN_SELECT", select)
                    bottomSheet.dismiss()
                    onItemClickListener?.onItemSelected(item)
                }
            }
        }
        // Shared by the initial build and by left-column taps; it refills the right column in
        // place, so rightAdapter keeps the same list object.
        fun show() {
            right.clear()
            right.addAll(walletsOf(select))
            rightAdapter.notifyDataSetChanged()
            binding.tvWalletChainType.text = if (select == "id") "Identity" else ChainUtil.getChainFullName(select)
            binding.rlEmpty.visibility = if (right.isEmpty()) View.VISIBLE else View.GONE
            // The add-wallet button is hidden on the identity column, where missing chains appear
            // as placeholder rows instead.
            binding.slAddWallet.visibility = if (select == "id") View.GONE else View.VISIBLE
        }
        binding.rvLeft.layoutManager = LinearLayoutManager(context)
        binding.rvLeft.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemChainSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = left.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val b = ItemChainSelectBinding.bind(holder.itemView)
                // ChainUtil.getIcon receives whether this entry is the current selection.
                b.ivChainLogo.setImageResource(ChainUtil.getIcon(left[position], left[position] == select))
                b.llCurr.visibility = if (left[position] == select) View.VISIBLE else View.INVISIBLE
                b.rl.setOnClickListener {
                    // notifyDataSetChanged rebinds every left row so the marker moves to the new
                    // entry; show() then refills the right column.
                    select = left[position]
                    notifyDataSetChanged()
                    show()
                }
            }
        }
        binding.rvRight.layoutManager = LinearLayoutManager(context)
        binding.rvRight.adapter = rightAdapter
        binding.ivClose.onClick { bottomSheet.dismiss() }
        binding.slAddWallet.onClick(1000) {
            // select is a chain here and not "id", because the button is hidden on the identity
            // column.
            App.instance.lastChooseChainType = select
            bottomSheet.dismiss()
            CreateWalletMethodDialog(context).build().show()
        }
        // Fills the right column and the header for the starting selection before the view is
        // returned.
        show()
        return binding.root
    }
}
