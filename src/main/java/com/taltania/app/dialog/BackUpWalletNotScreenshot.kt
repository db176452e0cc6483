/*
 * Shows a no-title dialog that back presses and outside taps cannot cancel, so confirming is the
 * user's way out: the confirm button hands true to the caller's callback and then closes the
 * dialog. The callback arrives through the constructor or newInstance and is held only in memory.
 * A system re-creation therefore comes through the empty constructor and closes itself in
 * onCreate.
 */
package com.taltania.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.databinding.DialogBackUpWalletNotScreenshotBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.qmuiteam.qmui.kotlin.onClick

class BackUpWalletNotScreenshot(private val callback: CallbackListener<Boolean>) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this(CallbackListener {})


    private lateinit var binding: DialogBackUpWalletNotScreenshotBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogBackUpWalletNotScreenshotBinding.inflate(inflater)

        // The callback gets true first, and only then does the dialog close.
        binding.btnConfirm.onClick {
            callback.callback(true)
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        setStyle(
            STYLE_NO_TITLE,
            R.style.MyLoadingDialog
        )
    }

    companion object {
        fun newInstance(callback: CallbackListener<Boolean>): BackUpWalletNotScreenshot {
            return BackUpWalletNotScreenshot(callback)
        }
    }
}
