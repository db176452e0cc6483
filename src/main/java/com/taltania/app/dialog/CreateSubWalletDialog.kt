/*
 * Shows a dialog that asks for a name for a new sub-wallet under a given parent wallet and
 * address, and that the user cannot dismiss by back press or outside tap. The caller's values
 * arrive through the constructor. onCreate sets the style, onCreateView inflates the binding, and
 * initView fills the views and wires the input and both buttons. Each edit to the name field runs
 * checkCommit, which turns the confirm button on or off. Confirming passes the trimmed name to the
 * callback and then closes the dialog.
 */
package com.taltania.app.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.databinding.DialogCreateSubWalletBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.qmuiteam.qmui.kotlin.onClick

class CreateSubWalletDialog(
    private val walletName: String,
    private val address: String,
    private val nextInx: Int,
    private val callback: CallbackListener<String>
) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this("", "", 0, CallbackListener {})

    /**
     * Set in onCreateView; initView and checkCommit both read it, so neither may run before the
     * view is inflated.
     */
    private lateinit var binding: DialogCreateSubWalletBinding

    companion object {
        /**
         * Passes its arguments straight to the primary constructor and puts nothing into the
         * fragment's arguments bundle, so a re-created instance has none of these values.
         */
        fun newInstance(walletName: String, address: String, nextInx: Int, callback: CallbackListener<String>):CreateSubWalletDialog {
            return CreateSubWalletDialog(walletName,address,nextInx, callback)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCreateSubWalletBinding.inflate(inflater)
        initView()
        return binding.root
    }

    fun initView(){
        binding.tvAddress.text = address
        // nextInx is turned into a string and used as the format argument of the resource text.
        binding.tvSerialNumber.text = getString(R.string.dialog_create_sub_wallet_number, nextInx.toString())
        // With an empty name the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(walletName)) {
            binding.tvParentWalletName.text = walletName
        }
        // 监听输入
        binding.etSubWalletName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, so the confirm button follows the field; before the first
                // edit its state is whatever the layout sets.
                checkCommit()
            }
        })
        // The 1000 is the wait in milliseconds given to QMUI's onClick, so a second tap inside
        // that window is dropped.
        binding.btnCancel.onClick(1000) { dismiss() }
        binding.btnConfirm.onClick(1000) {
            // The name is trimmed, so "  Savings " reaches the callback as "Savings".
            callback.callback(binding.etSubWalletName.text.toString().trim())
            dismiss()
        }
    }

    // 设置弹窗按钮状态
    fun checkCommit() {
        // Text made only of spaces trims to empty and counts as no name.
        if (binding.etSubWalletName.text.toString().trim().isNotEmpty()) {
            binding.btnConfirm.isEnabled = true
            // Without a context the color change is skipped, but isEnabled is still set.
            context?.let {
                val color = ContextCompat.getColor(it,R.color.app_theme)
                binding.btnConfirm.setBackgroundColor(color)
            }
        } else {
            binding.btnConfirm.isEnabled = false
            context?.let {
                val color = ContextCompat.getColor(it,R.color.app_theme_disabled)
                binding.btnConfirm.setBackgroundColor(color)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With back presses and outside taps blocked, the user leaves only through cancel or
        // confirm.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // setStyle is called here, before the dialog and its view are built, so the style applies
        // to them.
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }


}
