/*
 * Builds the content of a QMUI bottom sheet as a four-column grid of seven DApp actions. The last
 * action reads favorite or unfavorite, depending on the DApp's flag at build time. Callers set the
 * DApp and the listener before the sheet is shown, because onCreateContentView reads both. A tap
 * closes the sheet and then passes the tapped DAppMenuBean to the listener.
 */
package com.taltania.app.view.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.dapp.DAppMenuBean
import com.taltania.app.databinding.ItemDappMenuBinding
import com.taltania.app.enum_.DAppMenuEnum
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

/**
 *  DApp 浏览器菜单: switch account, share, scan, refresh, open in browser, copy link, favorite.
 *  A tap closes the sheet and hands the item to the listener.
 */
class DAppMenuBottomSheetDialog(context: Context) : QMUIBottomSheetBaseBuilder<DAppMenuBottomSheetDialog>(context) {
    /**
     * Must be set through setDapp before the sheet builds its content, since dapp.favorite is read
     * there; an unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var dapp: DAppBean
    /**
     * Must be set before any tap, because the click handler calls it with no null check.
     */
    private lateinit var onItemClickListener: RecyclerItemListener<DAppMenuBean>

    fun setDapp(dapp: DAppBean) {
        this.dapp = dapp
    }

    fun setOnItemClickListener(listener: RecyclerItemListener<DAppMenuBean>) {
        onItemClickListener = listener
    }

    override fun onCreateContentView(bottomSheet: QMUIBottomSheet, rootLayout: QMUIBottomSheetRootLayout, context: Context): View {
        // The list order fixes the grid positions: with four columns, the first four entries fill
        // row one and the last three fill row two. Both favorite variants carry
        // DAppMenuEnum.favorite and differ only in label and icon, which are chosen from
        // dapp.favorite once, when the content is built.
        val items = listOf(
            DAppMenuBean(context.getString(R.string.dialog_dapp_menu_switch_account), android.R.drawable.ic_menu_myplaces, DAppMenuEnum.switchAccount),
            DAppMenuBean(context.getString(R.string.dialog_dapp_menu_share), android.R.drawable.ic_menu_share, DAppMenuEnum.share),
            DAppMenuBean(context.getString(R.string.dialog_dapp_menu_scan), android.R.drawable.ic_menu_camera, DAppMenuEnum.scan),
            DAppMenuBean(context.getString(R.string.dialog_dapp_menu_refresh), android.R.drawable.ic_menu_rotate, DAppMenuEnum.refresh),
            DAppMenuBean(context.getString(R.string.dialog_dapp_menu_browser), android.R.drawable.ic_menu_view, DAppMenuEnum.openInBrowser),
            DAppMenuBean(context.getString(R.string.dialog_dapp_menu_copy), android.R.drawable.ic_menu_edit, DAppMenuEnum.copyUrl),
            if (dapp.favorite) DAppMenuBean(context.getString(R.string.dialog_dapp_menu_unfavorite), R.mipmap.icon_list_favorite, DAppMenuEnum.favorite)
            else DAppMenuBean(context.getString(R.string.dialog_dapp_menu_favorite), R.mipmap.icon_list_favorite_un, DAppMenuEnum.favorite)
        )
        val rv = RecyclerView(context)
        // The span count of 4 sets how many entries share a row.
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemDappMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                // The anonymous ViewHolder keeps no binding, so the item view is bound again on
                // each bind.
                val b = ItemDappMenuBinding.bind(holder.itemView)
                b.iv.setImageResource(item.icon)
                b.tv.text = item.name
                // The 1000 given to QMUI's onClick is the interval in milliseconds within which
                // further taps on the same view are ignored.
                b.ll.onClick(1000) {
                    // Dismissing before notifying means whatever the listener opens starts after
                    // this sheet has begun closing.
                    bottomSheet.dismiss()
                    onItemClickListener.onItemSelected(item)
                }
            }

            // Fixed at seven entries, since items is built once per content view.
            override fun getItemCount() = items.size
        }
        return rv
    }
}
