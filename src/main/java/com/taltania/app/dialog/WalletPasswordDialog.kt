/*
 * A modal password prompt whose caller supplies an export type, a callback for the entered
 * password, an optional cancel callback and a title. onCreateView builds the whole UI: it shows a
 * notice for the two chain-creation types, picks the title, and enables confirm only while the
 * trimmed input is non-empty. It also wires the show/hide eye and an extra input filter. Confirm
 * passes the trimmed password to the callback and then dismisses. onViewCreated blocks back-press
 * and outside-touch closing, so only the two buttons close a live dialog.
 */
package com.taltania.app.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.databinding.DialogWalletPasswordBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.SpaceFilter
import com.qmuiteam.qmui.kotlin.onClick

class WalletPasswordDialog(
    private val exportType: ExportType,
    private val callback: CallbackListener<String>,
    private var cancelCallback: CallbackListener<Boolean>?,
    private var title: String?
) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this(ExportType.Transfer, CallbackListener {}, null, null)

    companion object {
        // The title argument only reaches the screen for MarketTransfer and OORTCompute; every
        // other type shows the string resource instead.
        fun newInstance(exportType: ExportType, callback: CallbackListener<String>, cancelCallback: CallbackListener<Boolean>? = null, title: String = ""): WalletPasswordDialog {
            return WalletPasswordDialog(exportType, callback, cancelCallback, title)
        }
    }

    private lateinit var binding: DialogWalletPasswordBinding
    /**
     * False means the password is masked; the eye icon flips it, and each flip swaps both the icon
     * and the transformation method.
     */
    private var showPwdEye = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogWalletPasswordBinding.inflate(inflater)
        // Only CreateDemoAChain and CreateHuygensChain reveal the notice block; for other types it
        // keeps its layout visibility.
        if (exportType == ExportType.CreateDemoAChain) {
            binding.llNotice.visibility = View.VISIBLE
            binding.tvNoticeContent.text =
                "你正在从MCP：Huygens切换到MCP：Dome A，需要你输入密码来在Dome A创建同一个钱包，Huygens上的钱包地址会与Dome A不同，这是由于他们使用了不同的算法和路径。MCP新的特性将会在MCP：Huygens上实现 。如无必要，可不用切换。"
        }
        if (exportType == ExportType.CreateHuygensChain) {
            binding.llNotice.visibility = View.VISIBLE
            binding.tvNoticeContent.text =
                "你正在从MCP：Dome A切换到MCP：Huygens，需要你输入密码来在Huygens创建同一个钱包，Huygens上的钱包地址会与Dome A不同，这是由于他们使用了不同的算法和路径。MCP新的特性将会在MCP：Huygens上实现 。"
        }
        if (exportType == ExportType.MarketTransfer || exportType == ExportType.OORTCompute) {
            binding.tvTitle.setText(title)
        } else {
            binding.tvTitle.setText(R.string.dialog_wallet_password_title)
        }
        binding.etPwd.typeface = Typeface.SANS_SERIF
        binding.btnCancel.onClick(1000) {
            // The cancel callback is nullable, so without one Cancel just closes the dialog.
            cancelCallback?.callback(true)
            dismiss()
        }
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The check trims the text, so input made only of whitespace keeps Confirm disabled.
            // The colour change is skipped when the fragment has no context.
            override fun afterTextChanged(s: Editable?) {
                if (binding.etPwd.text.toString().trim().isNotEmpty()) {
                    binding.btnConfirm.isEnabled = true
                    context?.let {
                        binding.btnConfirm.setBackgroundColor(
                            ContextCompat.getColor(
                                it,
                                R.color.app_theme
                            )
                        )
                    }
                } else {
                    binding.btnConfirm.isEnabled = false
                    context?.let {
                        binding.btnConfirm.setBackgroundColor(
                            ContextCompat.getColor(
                                it,
                                R.color.app_theme_disabled
                            )
                        )
                    }
                }
            }
        })
        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            if (showPwdEye) {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                // Swapping the transformation method can move the caret, so it is put back at the
                // end of the text.
                binding.etPwd.setSelection(binding.etPwd.getText()!!.length)
            } else {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
                binding.etPwd.setSelection(binding.etPwd.getText()!!.length)
            }
        }
        // The new filter is appended to the existing filters rather than replacing them, so any
        // filters already on the field keep working.
        binding.etPwd.filters = binding.etPwd.filters + SpaceFilter()
        binding.btnConfirm.onClick(1000) {
            // The text is trimmed here the same way as in the enable check, so the callback
            // receives what that check judged non-empty.
            callback.callback(binding.etPwd.text.toString().trim())
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Since back-press and outside touches are ignored, cancelCallback fires only through the
        // Cancel button.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // setStyle must run before the dialog is built, which happens after onCreate. Placing it
        // here applies the style to the window.
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }
}
