/*
 * Lets the user import a wallet from a recovery phrase, a wallet name and a password typed twice.
 * Every edit to the four fields and every tap on the agreement icon runs checkCommit, which
 * enables the import button only when all inputs are valid. Pressing the button passes the trimmed
 * phrase, name and password to the view model. The activity then follows the view model's loading,
 * success and error values to show or hide a dialog, close the screen or show a toast.
 */
package com.taltania.app.ui.import_.mnemonic

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.R
import com.taltania.app.databinding.ActivityImportMnemonicBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.SpaceFilter
import com.taltania.app.utils.ToastUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe

class ImportMnemonicActivity : BaseActivity<ImportMnemonicViewModel>() {
    /**
     * Same view model whose loading, success and errorMsg streams are observed in
     * observeViewModel, and whose importWallet the button calls.
     */
    private val importMnemonicViewModel: ImportMnemonicViewModel by viewModels()
    private lateinit var binding: ActivityImportMnemonicBinding

    /**
     * One dialog instance is created with the activity and reused for every show and dismiss.
     */
    private val loadingDialog = LoadingDialog.newInstance()

    /**
     * Password visibility flags; false means the text is masked, matching the starting state of
     * each field.
     */
    private var showPwdEye = false
    private var showNewPwdEye = false

    /**
     * Starts false, so the import button stays disabled until the agreement icon is tapped once.
     */
    private var checkTerms = false

    override fun initViewBinding() {
        // The binding must be assigned before initView runs, because every step there reads views
        // through it.
        binding = ActivityImportMnemonicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logEvent(AnalyticsEnum.secret_recovery_phrase, Bundle())

        initView()
    }

    override fun observeViewModel() {
        observe(this, importMnemonicViewModel.loading, ::setLoading)
        observe(this, importMnemonicViewModel.success, ::setSuccess)
        observe(this, importMnemonicViewModel.errorMsg, ::showErrorMsg)
    }

    private fun setLoading(isShow: Boolean) {
        if (isShow) {
            // The dialog is shown with an empty tag.
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * A false value is ignored. Only true logs the import event with method "phrase" and closes
     * the screen.
     */
    private fun setSuccess(success: Boolean) {
        if (success) {
            val bundle = Bundle()
            bundle.putString("method", "phrase")
            logEvent(AnalyticsEnum.import_,bundle)
            finish()
        }
    }

    private fun showErrorMsg(errorMsg: String) {
        ToastUtil.show(errorMsg)
    }

    fun initView() {
        // The terms line holds only the activity_create_2 text. The clickable span covers its
        // characters from the length of activity_create_1 to its end, so that string must be no
        // longer than activity_create_2. For example, with lengths 10 and 30 the link is
        // characters 10 to 29.
        val sb = SpannableStringBuilder()
        val start = getString(R.string.activity_create_1)
        val spS = getString(R.string.activity_create_2)
        sb.append(spS)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("method", "import")
                bundle.putString("path", "phrase")
                logEvent(AnalyticsEnum.user_agreement, bundle)

                ProtocolUtil.toUser(this@ImportMnemonicActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in the app link colour without an underline.
                ds.color = resources.getColor(R.color.app_link)
                ds.isUnderlineText = false
            }
        }
        sb.setSpan(clickableSpan, start.length, spS.length, 0)
        // Without LinkMovementMethod the ClickableSpan would get no taps. The transparent
        // highlight colour hides the tap highlight.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.text = sb
        binding.tvTerms.highlightColor = resources.getColor(R.color.tran)

        // Hides the keyboard on any touch of the scroll view. Returning false leaves the touch
        // unconsumed, so scrolling still works.
        binding.sv.setOnTouchListener { _, _ ->
            KeyBoardUtil.hintKeyBoard(this)
            return@setOnTouchListener false
        }

        // All four watchers do the same thing: after each edit they rerun checkCommit, so the
        // button state follows the current input.
        binding.etMnemonic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                checkCommit()

            }
        })
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                checkCommit()

            }
        })
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                checkCommit()

            }
        })
        binding.etNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                checkCommit()

            }
        })

        val filters: Array<InputFilter> = binding.etPwd.filters
        // Adds SpaceFilter after the filters already set on the field instead of replacing them.
        // The same is done for the confirm field below.
        binding.etPwd.filters = filters + SpaceFilter()

        val filters1: Array<InputFilter> = binding.etNewPwd.filters
        binding.etNewPwd.filters = filters1 + SpaceFilter()

        // Flips the agreement flag, swaps the check icon and rechecks the button state.
        binding.ivAgreed.onClick {
            checkTerms = !checkTerms
            if (checkTerms) {
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_check)
            } else {
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_un_check)

            }
            checkCommit()
        }

        // Toggles between showing and masking the password. The cursor is then moved to the end so
        // it stays after the last character once the field redraws. The confirm field's eye below
        // does the same.
        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            if (showPwdEye) {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            } else {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            }
        }

        binding.ivNewPwdEye.onClick {
            showNewPwdEye = !showNewPwdEye
            if (showNewPwdEye) {
                binding.ivNewPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etNewPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.etNewPwd.setSelection(binding.etNewPwd.text!!.length)
            } else {
                binding.ivNewPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etNewPwd.setSelection(binding.etNewPwd.text!!.length)
            }
        }

        // The 1000L argument sets the wait the click helper applies between accepted clicks. Only
        // the first password is sent; the confirm field is used solely by checkCommit.
        binding.btnImport.onClick(1000L) {
            importMnemonicViewModel.importWallet(binding.etMnemonic.text.toString().trim(), binding.etName.text.toString().trim(), binding.etPwd.text.toString().trim())

        }
    }

    /**
     * Every check uses trimmed text. The phrase and name must be non-empty, the password must have
     * at least 8 characters and equal the confirm field, and the terms must be accepted. For
     * example, "abcdefg" (7 characters) keeps the button disabled, while "abcdefgh" typed in both
     * fields, with a phrase, a name and the terms accepted, enables it.
     */
    fun checkCommit() {
        if (binding.etMnemonic.text.toString().trim().isNotEmpty() && binding.etName.text.toString().trim().isNotEmpty() && binding.etPwd.text.toString().trim().isNotEmpty() && binding.etPwd.text.toString().trim().length >= 8 && TextUtils.equals(binding.etPwd.text.toString().trim(), binding.etNewPwd.text.toString().trim()) && checkTerms) {

            // The enabled flag and the background colour are always set together, so the look of
            // the button matches whether it accepts clicks.
            binding.btnImport.isEnabled = true
            binding.btnImport.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_theme
                )
            )
        } else {
            binding.btnImport.isEnabled = false
            binding.btnImport.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_theme_disabled
                )
            )
        }
    }
}
