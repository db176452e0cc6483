/*
 * Builds a plain Dialog from the create-or-import layout and returns it without showing it, so the
 * caller calls show. Each build call inflates a new view and a new dialog. Every button closes the
 * dialog first, and create and import then start their activity with the constructor's context.
 */
package com.taltania.app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.taltania.app.R
import com.taltania.app.databinding.DialogCreateWalletMethodBinding
import com.taltania.app.ui.create.CreateActivity
import com.taltania.app.ui.import_.ImportActivity
import com.qmuiteam.qmui.kotlin.onClick

/**
 * The wallet list's "add wallet": create a new mnemonic wallet or import one, for the chain
 * chosen in the list (App.lastChooseChainType).
 */
class CreateWalletMethodDialog(private val context: Context) {
    /**
     * The 1000 passed to each onClick is the wait between accepted taps, so a quick double tap
     * starts only one activity.
     */
    fun build(): Dialog {
        val dialog = Dialog(context, R.style.MyLoadingDialog)
        val binding = DialogCreateWalletMethodBinding.inflate(LayoutInflater.from(context))
        binding.btnCancel.onClick(1000) { dialog.dismiss() }
        binding.btnCreate.onClick(1000) {
            // The dialog is dismissed before the activity starts, so it is no longer open when the
            // user comes back.
            dialog.dismiss()
            context.startActivity(Intent(context, CreateActivity::class.java))
        }
        binding.btnImport.onClick(1000) {
            dialog.dismiss()
            context.startActivity(Intent(context, ImportActivity::class.java))
        }
        dialog.setContentView(binding.root)
        return dialog
    }
}
