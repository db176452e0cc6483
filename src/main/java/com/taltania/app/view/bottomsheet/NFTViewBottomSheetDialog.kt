/*
 * Offers a two-button NFT action sheet and passes the chosen action to the callback as a string.
 * setCallBack must be called before either button is tapped, because callback is lateinit and an
 * unset one throws on the first tap.
 */
package com.taltania.app.view.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.taltania.app.R
import com.taltania.app.ui.base.listeners.CallbackListener
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

class NFTViewBottomSheetDialog (context: Context) : QMUIBottomSheetBaseBuilder<NFTViewBottomSheetDialog>(context) {

    private lateinit var callback : CallbackListener<String>

    fun setCallBack(callback: CallbackListener<String>){
        this.callback = callback
    }

    override fun onCreateContentView(
        bottomSheet: QMUIBottomSheet,
        rootLayout: QMUIBottomSheetRootLayout,
        context: Context
    ): View {
        // With a null parent, layout attributes on the layout's root element are not applied
        // against a container.
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_nft_view, null)
        val btnSend: TextView = view.findViewById(R.id.btn_send)
        val btnView: TextView = view.findViewById(R.id.btn_view)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = "NFT"

        // Each button dismisses the sheet first and then reports "VIEW" or "SEND". The 1000 passed
        // to onClick limits repeated taps.
        btnView.onClick(1000){
            bottomSheet.dismiss()
            callback.callback("VIEW")
        }

        btnSend.onClick(1000){
            bottomSheet.dismiss()
            callback.callback("SEND")
        }
        return view
    }

    /**
     * Rounds dp times density to the nearest pixel: at density 3.0, 7 dp gives 21 + 0.5 = 21.5,
     * which truncates to 21.
     */
    fun dip2px(context: Context, dipValue: Int): Int {
        val scale = context.resources?.displayMetrics?.density
        return (dipValue * scale!! + 0.5f).toInt()
    }

}
