/*
 * Collects a keystore text, a name and a password, and passes them to vm.importWallet with a
 * Metadata built for the last chosen chain. The import button is enabled only while all three
 * fields are non-blank and the terms box is ticked. checkCommit re-runs on every text change and
 * on the terms toggle, and once at the end of setup so the button starts in the right state. The
 * view model's loading, errorMsg and success LiveData drive the loading dialog, the toasts, and
 * the analytics event and finish on success.
 */
package com.taltania.app.ui.import_.keystore

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.databinding.ActivityImportKeystoreBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.ToastUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.elverex.tokencore.wallet.model.Metadata

/**
 * Imports a keystore JSON with its password into the chain last chosen in the wallet list.
 */
class ImportKeystoreActivity : BaseActivity<ImportKeystoreViewModel>() {
    private lateinit var binding: ActivityImportKeystoreBinding
    private val vm: ImportKeystoreViewModel by viewModels()
    private val loadingDialog = LoadingDialog.newInstance()
    /**
     * Flipped by tapping the tick image; no checkbox view holds this state, only this field.
     */
    private var checkTerms = false
    /**
     * false keeps the password masked.
     */
    private var showPwdEye = false

    override fun initViewBinding() {
        binding = ActivityImportKeystoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTerms.onClick { ProtocolUtil.toUser(this) }
        binding.etKeystore.doAfterTextChanged { checkCommit() }
        binding.etName.doAfterTextChanged { checkCommit() }
        binding.etPwd.doAfterTextChanged { checkCommit() }
        binding.ivAgreed.onClick {
            checkTerms = !checkTerms
            binding.ivAgreed.setImageResource(if (checkTerms) R.mipmap.icon_create_check else R.mipmap.icon_create_un_check)
            checkCommit()
        }
        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            binding.ivPwdEye.setImageResource(if (showPwdEye) R.mipmap.icon_eye else R.mipmap.icon_eye_off)
            binding.etPwd.transformationMethod = if (showPwdEye) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        binding.btnImport.onClick(1000) {
            val chainType = App.instance.lastChooseChainType
            val metadata = Metadata()
            // The metadata name is the chain's default token name; the name typed in etName is
            // passed to importWallet separately.
            metadata.name = ChainUtil.getDefaultTokenName(chainType)
            metadata.chainType = chainType
            metadata.passwordHint = ""
            metadata.source = "KEYSTORE"
            // All three inputs are trimmed, so a password with leading or trailing spaces is
            // imported without them.
            vm.importWallet(metadata, binding.etKeystore.text.toString().trim(), binding.etName.text.toString().trim(), binding.etPwd.text.toString().trim())
        }
        checkCommit()
    }

    fun checkCommit() {
        val ok = binding.etKeystore.text.toString().trim().isNotEmpty() && binding.etName.text.toString().trim().isNotEmpty() &&
            binding.etPwd.text.toString().trim().isNotEmpty() && checkTerms
        binding.btnImport.isEnabled = ok
        // The background colour follows the same flag, so a disabled button also looks disabled.
        binding.btnImport.setBackgroundColor(ContextCompat.getColor(this, if (ok) R.color.app_theme else R.color.app_theme_disabled))
    }

    override fun observeViewModel() {
        observe(vm.loading) { if (it) loadingDialog.show(supportFragmentManager, "") else loadingDialog.dismiss() }
        observe(vm.errorMsg) { ToastUtil.show(it) }
        // Only a true success logs the import with method "keystore" and closes the screen; false
        // does nothing.
        observe(vm.success) {
            if (it) {
                logEvent(AnalyticsEnum.import_, Bundle().apply { putString("method", "keystore") })
                finish()
            }
        }
    }
}
