/*
 * Runs the screen for importing a wallet from a private key: the user enters the key, a wallet
 * name, a password typed twice, and agrees to the terms. Every edit or toggle re-runs checkCommit,
 * which enables the import button only when all the rules hold. The button builds a Metadata for
 * the last chosen chain and passes it, with the trimmed fields, to the view model. The view
 * model's loading, success and errorMsg streams then drive the dialog, the finish and the toasts.
 * The key field can also be filled from the scanner, either through the activity-result launcher
 * or through an EventBus ScanCodeEvent of type 3.
 */
package com.taltania.app.ui.import_.privatekey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.databinding.ActivityImportPrivateKeyBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.scan.ScanActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.SpaceFilter
import com.taltania.app.utils.ToastUtil
import com.king.zxing.CameraScan
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.elverex.tokencore.wallet.model.Metadata
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImportPrivateKeyActivity : BaseActivity<ImportPrivateKeyViewModel>() {
    private val importPrivateKeyViewModel by viewModels<ImportPrivateKeyViewModel>()
    /**
     * One dialog instance is shared by every show and dismiss call made from setLoading.
     */
    private val loadingDialog = LoadingDialog.newInstance()
    private lateinit var binding: ActivityImportPrivateKeyBinding
    /**
     * Starts false, so the import button stays disabled until the agreement icon is tapped once.
     */
    private var checkTerms: Boolean = false
    /**
     * Both eye flags start false, which matches the masked password fields; each tap flips its
     * flag and the field's transformation.
     */
    private var showNewPwdEye = false
    private var showPwdEye = false

    /**
     * The loading stream toggles the dialog, success closes the screen, and errorMsg shows a
     * toast.
     */
    override fun observeViewModel() {
        observe(importPrivateKeyViewModel.loading, ::setLoading)
        observe(importPrivateKeyViewModel.success, ::setSuccess)
        observe(
            importPrivateKeyViewModel.errorMsg,
            ::showErrorMsg
        )
    }

    private fun setLoading(isShow: Boolean) {
        if (isShow) {
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * A false value is ignored and the screen stays open; only true logs the import event with
     * method "Private Key" and then finishes.
     */
    private fun setSuccess(success: Boolean) {
        if (success){
            var b = Bundle()
            b.putString("method","Private Key")
            logEvent(AnalyticsEnum.import_,b)
            finish()
        }
    }

    private fun showErrorMsg(errorMsg: String) {
        ToastUtil.show(errorMsg)
    }

    /**
     * The layout is inflated and set before initView runs, because initView reads the binding; the
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    override fun initViewBinding() {
        binding = ActivityImportPrivateKeyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        logEvent(AnalyticsEnum.private_key, Bundle())
        initView()
    }

    fun initView() {
        // Only c3 is appended to the builder, and c1 just supplies the start offset of the
        // clickable range. For example, if c1 had 10 characters and c3 had 30, characters 10 to 29
        // of c3 would open the user agreement.
        val spanBuilder = android.text.SpannableStringBuilder()
        val c1 = getString(R.string.activity_create_1)
        val c3= getString(R.string.activity_create_2)
        spanBuilder.append(c3)
        spanBuilder.setSpan(
            object : android.text.style.ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    var b = Bundle()
                    b.putString("method","import")
                    b.putString("path","Private Key")
                    logEvent(AnalyticsEnum.user_agreement, b)
                    ProtocolUtil.toUser(this@ImportPrivateKeyActivity)
                }

                override fun updateDrawState(ds: android.text.TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.app_link)
                    ds.isUnderlineText = false // 去掉下划线
                }
            },
            c1.length,
            c3.length,
            0
        )
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the pressed-state colour.
        binding.tvTerms.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.tvTerms.text = spanBuilder
        binding.tvTerms.highlightColor = resources.getColor(R.color.tran)

        // Touching the scroll area hides the keyboard; returning false leaves the touch for normal
        // scrolling.
        binding.sv.setOnTouchListener { v, event ->
            KeyBoardUtil.hintKeyBoard(this)
            false
        }
        binding.stvHead.setRightImageViewClickListener{
            // The Int input is not read by ResultContract.createIntent, so any value opens the
            // same scanner.
            launch.launch(1)
        }
        // Each of the four watchers re-runs checkCommit after every edit, so the button state
        // always follows the current field contents.
        binding.etPrivateKey.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: android.text.Editable?) {
                checkCommit()
            }
        })
        binding.etName.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: android.text.Editable?) {
                checkCommit()
            }
        })
        binding.etPwd.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: android.text.Editable?) {
                checkCommit()
            }
        })
        binding.etNewPwd.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: android.text.Editable?) {
                checkCommit()
            }
        })

        // The += builds a new filter array that keeps any filters already set on the field.
        binding.etPwd.filters += SpaceFilter()
        binding.etNewPwd.filters += SpaceFilter()
        // Agreement is one of checkCommit's conditions, so the button state is rechecked after
        // each toggle.
        binding.ivAgreed.onClick {
            checkTerms = !checkTerms
            if (checkTerms) {
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_check)
            } else {
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_un_check)
            }
            checkCommit()
        }
        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            if (showPwdEye) {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.transformationMethod = android.text.method.HideReturnsTransformationMethod.getInstance()
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text; the !! assumes the field text is non-null.
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            } else {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etPwd.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            }
        }
        binding.ivNewPwdEye.onClick {
            showNewPwdEye = !showNewPwdEye
            if (showNewPwdEye) {
                binding.ivNewPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etNewPwd.transformationMethod = android.text.method.HideReturnsTransformationMethod.getInstance()
                binding.etNewPwd.setSelection(binding.etNewPwd.text!!.length)
            } else {
                binding.ivNewPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etNewPwd.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
                binding.etNewPwd.setSelection(binding.etNewPwd.text!!.length)
            }
        }
        // The name stored in metadata is the chain's default token name, and the typed wallet name
        // is passed separately; the key, name and password are all trimmed before use.
        binding.btnImport.onClick(1000){
            val metadata = Metadata()
            val chainType = App.getInstance().lastChooseChainType
            metadata.name = ChainUtil.getDefaultTokenName(chainType)
            metadata.chainType = chainType
            metadata.passwordHint = ""
            metadata.source = "PRIVATE"
            importPrivateKeyViewModel.importWallet(metadata, binding.etPrivateKey.text.toString().trim(), binding.etName.text.toString().trim(),binding.etPwd.text.toString().trim())
        }
    }
    /**
     * The rules are: the key and name are non-empty after trimming, the trimmed password has at
     * least 8 characters and equals the trimmed confirmation, and the terms are agreed. For
     * example, "abc12345" typed in both fields passes, but "abc1234" (7 characters) keeps the
     * button disabled. Because both values are trimmed, "abc12345 " matches "abc12345".
     */
    fun checkCommit() {
        if (binding.etPrivateKey.text.toString().trim().isNotEmpty()
            && binding.etName.text.toString().trim().isNotEmpty()
            && binding.etPwd.text.toString().trim().isNotEmpty()
            && binding.etPwd.text.toString().trim().length >= 8
            && TextUtils.equals(binding.etPwd.text.toString().trim(), binding.etNewPwd.text.toString().trim())
            && checkTerms
        ) {
            binding.btnImport.isEnabled = true
            binding.btnImport.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
        } else {
            binding.btnImport.isEnabled = false
            binding.btnImport.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
        }
    }
    // Opens the scanner and fills in the scanned private key
    val launch: androidx.activity.result.ActivityResultLauncher<Int> = registerForActivityResult(ResultContract()) {
        // An empty result, which is what parseResult returns for a null intent or no scan, leaves
        // the current field text unchanged.
        if (it.isNotEmpty()) {
            binding.etPrivateKey.setText(it)
        }
    }
    /**
     * Turns a launch into a ScanActivity intent with TYPE 3, the same type that onScanCodeEvent
     * accepts. The result comes back as a plain string.
     */
    class ResultContract : androidx.activity.result.contract.ActivityResultContract<Int, String>() {
        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(context, ScanActivity::class.java).apply {
                putExtra("TYPE", 3)
            }
        }

        /**
         * The result code is not checked, so any returned intent is parsed; a null intent or a
         * null parse gives an empty string.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String {
            var qrCode = ""
            if (intent != null) {
                qrCode = CameraScan.parseScanResult(intent) ?: ""
            }
            return qrCode
        }

    }
    /**
     * Delivered on the main thread because it writes to a view; events of any other type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanCodeEvent(event: ScanCodeEvent) {
        if (event.type == 3) {
            binding.etPrivateKey.setText(event.code)
        }
    }
    /**
     * Unregistering here matches the registration in initViewBinding, so the bus stops delivering
     * to this finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
