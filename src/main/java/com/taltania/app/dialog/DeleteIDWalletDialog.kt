/*
 * Configured with the chained setters, which return the object itself, and then with build. The
 * text is picked from isSingle inside build, so calling setIsSingle afterwards doesn't change a
 * dialog that was already built. Remove closes the dialog and then calls the listener; cancel only
 * closes it.
 */
package com.taltania.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.taltania.app.R
import com.taltania.app.databinding.DialogDeleteIdWalletBinding
import com.taltania.app.ui.wallet.RemoveCallbackListener
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Asks before an identity wallet is removed. isSingle marks the identity's last wallet, whose
 * mnemonic is then gone from the app.
 */
class DeleteIDWalletDialog(private val context: Context) {
    /**
     * False unless setIsSingle(true) is called, so the default text is the one about removing the
     * chain's wallet.
     */
    private var isSingle = false
    private var removeListener: RemoveCallbackListener? = null

    fun setIsSingle(single: Boolean) = apply { isSingle = single }
    fun setOnRemoveListener(listener: RemoveCallbackListener) = apply { removeListener = listener }

    fun build(): Dialog {
        val dialog = Dialog(context, R.style.MyLoadingDialog)
        val binding = DialogDeleteIdWalletBinding.inflate(LayoutInflater.from(context))
        binding.tvContent.text = if (isSingle) "This is the last wallet of your identity. Back up its mnemonic before you remove it."
        else "The wallet of this chain is removed from the identity. You can add it again from the wallet list."
        binding.btnCancel.onClick(1000) { dialog.dismiss() }
        binding.btnRemove.onClick(1000) {
            dialog.dismiss()
            // Called after dismiss and null-safe: with no listener set, remove only closes the
            // dialog.
            removeListener?.onRemove()
        }
        dialog.setContentView(binding.root)
        return dialog
    }
}
