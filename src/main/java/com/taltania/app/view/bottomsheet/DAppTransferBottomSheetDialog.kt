/*
 * Builds a bottom sheet that asks the user to approve a DApp message signature or transfer, and
 * reports the choice to the callback as a Boolean. The setters must run before the sheet is shown,
 * because onCreateContentView reads these lateinit fields and throws on any unset field it needs.
 * Which fields it needs depends on the type.
 */
package com.taltania.app.view.bottomsheet

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.databinding.DialogDappTransferBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.ui.web.AleDAppProviderBean
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

/**
 *========================================
 *  转账内容弹层
 *========================================
 */
class DAppTransferBottomSheetDialog(context: Context)
    : QMUIBottomSheetBaseBuilder<DAppTransferBottomSheetDialog>(context) {

    private lateinit var binding : DialogDappTransferBinding
    private lateinit var callback : CallbackListener<Boolean>
    private lateinit var data : AleDAppProviderBean
    private lateinit var signMsg : String
    private lateinit var type : ExportType

    fun setType(type : ExportType){
        this.type = type
    }

    fun setData(data: AleDAppProviderBean){
        this.data = data
    }

    fun setSignMsg(signMsg : String){
        this.signMsg = signMsg
    }

    fun setCallBack(callback: CallbackListener<Boolean>){
        this.callback = callback
    }


    override fun onCreateContentView(
        bottomSheet: QMUIBottomSheet,
        rootLayout: QMUIBottomSheetRootLayout,
        context: Context
    ): View {
        binding = DialogDappTransferBinding.inflate(bottomSheet.layoutInflater)

        // Only the sign path reads signMsg and only the other path reads data, so the field the
        // chosen path does not read may stay unset.
        if (type == ExportType.DAppSign){
            binding.tvSign.visibility = View.VISIBLE
            binding.tvSign.text = App.getInstance().getString(R.string.view_dialog_11, signMsg)
            binding.tvTitle.text = App.getInstance().getString(R.string.view_dialog_12)
        } else {
            binding.tvTitle.text = App.getInstance().getString(R.string.view_dialog_13)
            binding.llTransfer.visibility = View.VISIBLE
            binding.tvTo.text = data.to
            binding.tvAmount.text = BalanceUtil.getAllNum(data.amount,18,18)
            // Lets long call data scroll inside its text view.
            binding.tvData.movementMethod = ScrollingMovementMethod.getInstance()
            binding.tvData.text = data.data
            binding.tvTokenName.text = ChainUtil.getDefaultTokenName(App.getInstance().chainType)
            ImageLoader.loadIcon(context,App.getInstance().chainType,"main",binding.ivTokenLogo)
        }

        // Cancel reports false and Confirm reports true, each before dismissing the sheet. The
        // 1000 passed to onClick limits repeated taps to one per 1000 ms.
        binding.btnCancel.onClick(1000){
            callback.callback(false)
            bottomSheet.dismiss()
        }

        binding.btnConfirm.onClick(1000){
            callback.callback(true)
            bottomSheet.dismiss()
        }

        return binding.root
    }

    /**
     * Converts dp to pixels, adding 0.5 so that truncation rounds to the nearest pixel: at density
     * 1.5, 5 dp gives 7.5 + 0.5 = 8.0, so 8. The !! throws if the resources are null.
     */
    fun dip2px(context: Context, dipValue: Int): Int {
        val scale = context.resources?.displayMetrics?.density
        return (dipValue * scale!! + 0.5f).toInt()
    }
}
