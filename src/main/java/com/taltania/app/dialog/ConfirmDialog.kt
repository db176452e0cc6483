/*
 * Shows a confirmation dialog that cannot be cancelled, fills in its message, title and button
 * labels according to a ConfirmType, and reports the user's choice as a Boolean to a
 * CallbackListener. Callers build it through newInstance. onCreate sets the no-title style and
 * closes any instance restored from saved state. onCreateView fills the layout for the type and
 * wires the buttons, and onViewCreated turns off back-press and outside-touch cancelling. A
 * left-button tap sends false, either right button sends true, and each tap then dismisses the
 * dialog.
 */
package com.taltania.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.databinding.DialogConfirmBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.qmuiteam.qmui.kotlin.onClick

/**
 * The type, listener and message text are held only as constructor properties and are never put
 * into the fragment's arguments, so they exist only in the instance that was constructed.
 */
class ConfirmDialog(
    private val confirmType: ConfirmType,
    private val callback: CallbackListener<Boolean>,
    private val content: String
) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this(ConfirmType.NoWallet, CallbackListener {}, "")

    /**
     * Assigned at the start of onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var binding: DialogConfirmBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmBinding.inflate(inflater)
        // Every ConfirmType value has a branch, and content is shown only for SwitchWallet,
        // DAppTransfer and DAppSign. DeleteAddressBook, DeleteOrder and ExitSellOrder hide
        // btnRight, show btnRightCancel instead, and draw btnLeft in the error color.
        when (confirmType) {
            ConfirmType.DeleteAddressBook -> {
                binding.tvContent.setText(R.string.activity_modify_book_delete_content)
                binding.btnLeft.setTextColor(
                    ContextCompat.getColor(
                        App.instance,
                        R.color.app_error
                    )
                )
                binding.btnLeft.setText(R.string.confirm_delete)
                binding.btnRightCancel.visibility = View.VISIBLE
                binding.btnRight.visibility = View.GONE
            }

            ConfirmType.SwitchWallet -> {
                binding.tvContent.text = content
                binding.btnLeft.text = getString(R.string.dialog_confirm_cancel)
                binding.btnRight.text = getString(R.string.dialog_confirm_switch_wallet)
            }

            ConfirmType.DAppTransfer -> {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.dialog_confirm_transfer)
                binding.tvContent.text = content
                binding.btnLeft.text = getString(R.string.dialog_confirm_cancel)
                binding.btnRight.text = getString(R.string.dialog_confirm_confirm)
            }

            ConfirmType.DAppSign -> {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.dialog_confirm_sign_message)
                binding.tvContent.text = content
                binding.btnLeft.text = getString(R.string.dialog_confirm_cancel)
                binding.btnRight.text = getString(R.string.dialog_confirm_confirm)
            }

            ConfirmType.NoWallet -> {
                binding.tvContent.text = getString(R.string.dialog_confirm_please_create)
                binding.btnLeft.text = getString(R.string.dialog_confirm_cancel)
                binding.btnRight.text = getString(R.string.dialog_confirm_go)
            }

            ConfirmType.DeleteOrder -> {
                binding.tvContent.text = getString(R.string.dialog_confirm_are_you_sure_cancel_order)
                binding.btnLeft.visibility = View.VISIBLE
                binding.btnRightCancel.visibility = View.VISIBLE
                binding.btnRight.visibility = View.GONE
                binding.btnLeft.setTextColor(
                    ContextCompat.getColor(
                        App.instance,
                        R.color.app_error
                    )
                )
                binding.btnLeft.text = getString(R.string.dialog_confirm_cancel_order)
                binding.btnRightCancel.text = getString(R.string.dialog_confirm_keep_order)
            }

            ConfirmType.ExitSellOrder -> {
                binding.tvContent.text = getString(R.string.dialog_confirm_are_you_sure_selling_transaction)
                binding.btnLeft.visibility = View.VISIBLE
                binding.btnRightCancel.visibility = View.VISIBLE
                binding.btnRight.visibility = View.GONE
                binding.btnLeft.setTextColor(
                    ContextCompat.getColor(
                        App.instance,
                        R.color.app_error
                    )
                )
                binding.btnLeft.text = getString(R.string.dialog_confirm_quit)
                binding.btnRightCancel.text = getString(R.string.dialog_confirm_keep_staying)
            }
        }

        // btnLeft reports false whatever its label says, and the callback runs before dismiss
        // closes the dialog.
        binding.btnLeft.onClick(1000L) {
            callback.callback(false)
            dismiss()
        }
        binding.btnRight.onClick(1000L) {
            callback.callback(true)
            dismiss()
        }
        // btnRightCancel reports true exactly like btnRight, so the Boolean alone does not tell
        // the caller which of the two was tapped.
        binding.btnRightCancel.onClick(1000L) {
            callback.callback(true)
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With both flags off, back presses and outside taps leave the dialog open, so it closes
        // only through a button, which always calls the callback first, or through the restore
        // check in onCreate.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // setStyle has to run here, before the framework builds the dialog, or the no-title style
        // would not apply.
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }

    companion object {
        /**
         * content defaults to an empty string, which the types that show fixed resource text never
         * read.
         */
        fun newInstance(
            confirmType: ConfirmType,
            callback: CallbackListener<Boolean>,
            content: String = ""
        ) = ConfirmDialog(confirmType, callback, content)
    }
}
