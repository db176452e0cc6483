/*
 * Shows a confirmation for a transfer requested by a DApp, filled from an AleDAppProviderBean. Its
 * to and data fields appear as given, and its amount is formatted through BalanceUtil. A token
 * logo is loaded for the app's current chain type. Cancel sends false and confirm sends true to
 * the callback, and each then closes the dialog. Back presses and outside taps are blocked, so the
 * user must pick one of the buttons.
 */
package com.taltania.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.databinding.DialogDappTransferBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.web.AleDAppProviderBean
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.ImageLoader
import com.qmuiteam.qmui.kotlin.onClick

class DAppTransferDialog(
    private val callback: CallbackListener<Boolean>,
    private val data: AleDAppProviderBean
): DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this(CallbackListener {}, AleDAppProviderBean("", "0", ""))

    private lateinit var binding : DialogDappTransferBinding

    companion object {
        /**
         * Wraps the constructor; the callback and data are kept only in fields, so they are lost
         * if the system re-creates the dialog.
         */
        fun newInstance(callback: CallbackListener<Boolean>,data: AleDAppProviderBean): DAppTransferDialog {
            return DAppTransferDialog(callback,data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDappTransferBinding.inflate(inflater)

        // Only the amount is reformatted; the address and the data payload are shown exactly as
        // the bean holds them.
        binding.tvTo.text = data.to
        binding.tvAmount.text = BalanceUtil.getAllNum(data.amount,18,18)
        binding.tvData.text = data.data

        // Without a context the logo load is skipped and the image view keeps what the layout
        // gives it.
        context?.let {
            // The chain type comes from the App singleton at the moment the view is built, not
            // from the request data.
            val chainType = App.getInstance().chainType
            val ivTokenLogo = binding.ivTokenLogo
            ImageLoader.loadIcon(it,chainType,"main",ivTokenLogo)
        }
        // The 1000 ms wait of QMUI's onClick drops a second tap inside that window.
        binding.btnCancel.onClick(1000) {
            callback.callback(false)
            dismiss()
        }
        binding.btnConfirm.onClick(1000) {
            callback.callback(true)
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // setStyle runs in onCreate so the no-title style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }
}
