/*
 * Runs the screen for restoring a wallet from a mnemonic phrase: the user enters the phrase, a
 * wallet name and a password twice, and accepts the terms. Each edit to a field and each toggle of
 * the terms box calls checkCommit, which enables the recover button only when every rule holds.
 * Two eye icons switch the password fields between hidden and plain text. Pressing recover packs
 * the entries into a CreateWalletBean, serializes it to JSON and hands it to ChooseChainActivity.
 * initViewBinding must run before initView, because initView reads the lateinit binding.
 */
package com.taltania.app.ui.recover

import android.content.Intent
import android.os.Bundle
import android.text.Editable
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
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.databinding.ActivityRecoverBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.chain.ChooseChainActivity
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.SpaceFilter
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick

class RecoverActivity:BaseActivity<RecoverViewModel>() {
    private lateinit var binding:ActivityRecoverBinding
    private val recoverViewModel: RecoverViewModel by viewModels()
    /**
     * Whether the terms box is ticked; it starts false, so the button starts disabled until the
     * user ticks the box.
     */
    private var checkTerms = false
    /**
     * Whether the first password is shown as plain text; it starts false, so the field starts
     * masked.
     */
    private var showPwdEye = false
    private var showNewPwdEye = false

    override fun observeViewModel() {

    }

    override fun initViewBinding() {
        // Assigning binding here comes before initView and every listener, all of which read the
        // lateinit field.
        binding = ActivityRecoverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logEvent(AnalyticsEnum.init_restore, Bundle())
        initView()
    }

    fun initView(){
        val ssb = SpannableStringBuilder()
        val title1:String = getString(R.string.activity_create_1)
        val title2:String = getString(R.string.activity_create_2)

        ssb.append(title2)
        // Tapping this span logs a user_agreement event for the phrase import path, then opens the
        // user agreement through ProtocolUtil.
        ssb.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("type", "init")
                bundle.putString("method", "import")
                bundle.putString("path", "phrase")
                logEvent(AnalyticsEnum.user_agreement, bundle)
                ProtocolUtil.toUser(this@RecoverActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Colors the link and removes the default underline that ClickableSpan would draw.
                ds.color = resources.getColor(R.color.app_link)
                ds.isUnderlineText = false
            }
        },title1.length,title2.length,0)

        // A TextView only passes taps to a ClickableSpan when LinkMovementMethod is set.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.text = ssb
        binding.tvTerms.highlightColor = resources.getColor(R.color.tran)


        // Hides the keyboard on any touch of the scroll view; returning false leaves the touch
        // unconsumed, so scrolling still works.
        binding.sv.setOnTouchListener { _, _ ->
            KeyBoardUtil.hintKeyBoard(this)
            false
        }

        // All four text watchers only call checkCommit after each edit, so the button state always
        // tracks the current text.
        binding.etMnemonic.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        binding.etName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        binding.etPwd.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        binding.etNewPwd.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })

        binding.ivAgreed.onClick {
            // Flips the agreement flag, swaps the checkbox icon to match, then reruns checkCommit,
            // since the terms are one of the enable rules.
            checkTerms = !checkTerms
            if (checkTerms){
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_check)
            }else{
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_un_check)
            }
            checkCommit()
        }

        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye

            if (showPwdEye){
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text in both branches.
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


        // plus returns a new array holding the existing filters and a SpaceFilter, so any filters
        // set in the layout are kept.
        binding.etPwd.filters = binding.etPwd.filters.plus(SpaceFilter())
        binding.etNewPwd.filters = binding.etNewPwd.filters.plus(SpaceFilter())



        // The 1000L argument is passed to the QMUI onClick extension as a click interval, which
        // limits how often repeated taps are handled.
        binding.btnRecover.onClick(1000L) {

            val createWalletBean = CreateWalletBean()
            // Every value is trimmed, matching the trimmed checks in checkCommit. The confirm
            // field is not stored because checkCommit already required it to equal etPwd.
            createWalletBean.mnemonic = binding.etMnemonic.text.toString().trim()
            createWalletBean.pwd = binding.etPwd.text.toString().trim()
            createWalletBean.walletName = binding.etName.text.toString().trim()
            createWalletBean.hint = ""

            val intent = Intent(this@RecoverActivity, ChooseChainActivity::class.java)
            // The bean goes across as a JSON string under the "DATA" key, so ChooseChainActivity
            // has to read it with that key.
            intent.putExtra("DATA", Gson().toJson(createWalletBean))
            startActivity(intent)
        }

        binding.stvHead.setCenterTvClickListener {
            ProtocolUtil.identity(this)
        }
        binding.tvImportWalletLink.onClick(1000L) {
            val bundle = Bundle()
            bundle.putString("path", "restore")
            logEvent(AnalyticsEnum.help_center, bundle)
            ProtocolUtil.keystore(this)
        }
    }

    /**
     * Enables the recover button only when the trimmed phrase, name and password are all
     * non-empty, the password is at least 8 characters, it equals the trimmed confirm field, and
     * the terms are ticked. Any other case falls through to the disabled state. For example,
     * "abc12345" typed in both fields with the box ticked enables the button, while "abc1234" has
     * 7 characters and disables it.
     */
    fun checkCommit(){
        if (binding.etMnemonic.text.toString().trim().isNotEmpty() &&
            binding.etName.text.toString().trim().isNotEmpty() &&
            binding.etPwd.text.toString().trim().isNotEmpty()){
            if (binding.etPwd.text.toString().trim().length >= 8 &&
                TextUtils.equals(binding.etPwd.text.toString().trim(), binding.etNewPwd.text.toString().trim()) &&
                checkTerms){
                binding.btnRecover.isEnabled = true
                binding.btnRecover.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
                // Returning here skips the disable step below, which every failing case reaches.
                return
            }
        }

        binding.btnRecover.isEnabled = false
        binding.btnRecover.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
    }
}
