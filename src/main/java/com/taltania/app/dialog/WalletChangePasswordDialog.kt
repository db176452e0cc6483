/*
 * A modal dialog that changes a wallet's password through WalletManager. Each of the three
 * password fields runs checkCommit after every edit, which turns the confirm button on or off.
 * Each eye icon flips its own flag and switches its field between masked and plain text. Confirm
 * sends the trimmed old password and etPwd's text to WalletManager.changePassword, shows a toast
 * for the result, and then closes the dialog. A copy re-created by the system closes itself in
 * onCreate, because its walletId would be empty.
 */
package com.taltania.app.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.databinding.DialogWalletChangePasswordBinding
import com.taltania.app.utils.SpaceFilter
import com.taltania.app.utils.ToastUtil
import com.qmuiteam.qmui.kotlin.onClick
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException

/**
 * walletId lives only in this constructor and not in the fragment arguments, so it is lost when
 * the system re-creates the dialog.
 */
public class WalletChangePasswordDialog(private val walletId: String) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this("")

    /**
     * Each flag is true while its field shows plain text; all start false, so the first tap on an
     * eye icon reveals that field.
     */
    private var showOldPwdEye: Boolean = false
    private var showPwdEye: Boolean = false
    private var showNewPwdEye: Boolean = false
    /**
     * Set in onCreateView, so initView and checkCommit must not run before it.
     */
    private lateinit var binding: DialogWalletChangePasswordBinding
    companion object {
        fun newInstance(walletId: String): WalletChangePasswordDialog =
            WalletChangePasswordDialog(walletId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the DialogFragment puts the returned root into its own
        // dialog window.
        binding = DialogWalletChangePasswordBinding.inflate(inflater)
        initView()
        return binding.root
    }

    fun initView() {
        // Only afterTextChanged does work, so the button state is re-checked once per edit in any
        // of the three fields.
        binding.etOldPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        binding.etNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        // The three eye handlers differ only in which flag, icon and field they touch; keep them
        // in step when changing one.
        binding.ivOldPwdEye.onClick {
            showOldPwdEye = !showOldPwdEye
            if (showOldPwdEye){
                binding.ivOldPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etOldPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text; text!! assumes the EditText always has an Editable.
                binding.etOldPwd.setSelection(binding.etOldPwd.text!!.length)
            }else{
                binding.ivOldPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etOldPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etOldPwd.setSelection(binding.etOldPwd.text!!.length)
            }
        }

        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            if (showPwdEye){
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            }else{
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            }
        }

        binding.ivNewPwdEye.onClick {
            showNewPwdEye = !showNewPwdEye
            if (showNewPwdEye){
                binding.ivNewPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etNewPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.etNewPwd.setSelection(binding.etNewPwd.text!!.length)
            }else{
                binding.ivNewPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etNewPwd.setSelection(binding.etNewPwd.text!!.length)
            }
        }

        // Keeps all three fields in one sans-serif font whether they are masked or shown.
        binding.etOldPwd.typeface = Typeface.SANS_SERIF
        binding.etPwd.typeface = Typeface.SANS_SERIF
        binding.etNewPwd.typeface = Typeface.SANS_SERIF

        //不支持空格
        binding.etPwd.filters += SpaceFilter()
        // The old-password field gets no SpaceFilter, so it can hold inner spaces; trim later
        // removes spaces only at its ends.
        binding.etNewPwd.filters += SpaceFilter()

        binding.btnCancel.onClick {
            dismiss()
        }

        binding.btnConfirm.onClick {
            try {
                // etPwd is sent as the new password; etNewPwd is only compared with it in
                // checkCommit. Both values are trimmed, matching the checks there.
                WalletManager.changePassword(walletId, binding.etOldPwd.text.toString().trim(), binding.etPwd.text.toString().trim())
                ToastUtil.show(getString(R.string.dialog_wallet_change_pwd), ToastUtil.ToastType.Success)
            } catch (tokenException: TokenException) {
                // Only the message password_incorrect maps to a localized text; any other message
                // is shown as is, and a null message becomes the text null.
                val msg = if (tokenException.message == "password_incorrect"){
                    getString(R.string.fragment_buy_wallet_invalid_password)
                }else{
                    tokenException.message.toString()
                }
                ToastUtil.show(msg)
            }
            // Runs after success and after a TokenException alike, so a wrong old password also
            // closes the dialog; other exception types skip the toast and dismiss.
            dismiss()
        }
    }

    /**
     * Enables confirm only when, after trimming, the old password is non-empty, etPwd has at least
     * 8 characters and etNewPwd equals it. Example: etPwd " abcdefgh " trims to 8 characters and
     * matches etNewPwd "abcdefgh", so confirm turns on; "abcdefg" has 7 and keeps it off.
     */
    fun checkCommit(){
        if(binding.etOldPwd.text.toString().trim().isNotEmpty()
            && binding.etPwd.text.toString().trim().isNotEmpty()
            && binding.etPwd.text.toString().trim().length >= 8
            && TextUtils.equals(binding.etPwd.text.toString().trim(), binding.etNewPwd.text.toString().trim())){
            binding.btnConfirm.isEnabled = true
            // context is null once the fragment is detached; then only the enabled state changes
            // and the colour stays as it was.
            context?.let {
                val intColor: Int = ContextCompat.getColor(it, R.color.app_theme)
                binding.btnConfirm.setBackgroundColor(intColor)
            }
        }else{
            binding.btnConfirm.isEnabled = false
            context?.let {
                val intColor: Int = ContextCompat.getColor(it, R.color.app_theme_disabled)
                binding.btnConfirm.setBackgroundColor(intColor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //dialog 不能通过点击空白处和返回键取消
        getDialog()?.setCancelable(false);
        getDialog()?.setCanceledOnTouchOutside(false);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // setStyle must run here in onCreate, before the dialog is built, for the no-title style
        // and theme to take effect.
        setStyle(STYLE_NO_TITLE,R.style.MyLoadingDialog)
    }
}
