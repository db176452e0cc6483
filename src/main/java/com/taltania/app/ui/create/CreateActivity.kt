/*
 * Collects a wallet name, a password entered twice and agreement to the user terms, then starts
 * the mnemonic backup screen with a new wallet description. Each of the three text fields and the
 * terms checkbox calls checkCommit, which enables the create button only when every condition
 * holds. The create button builds a CreateWalletBean with a freshly generated mnemonic, serialises
 * it with Gson and passes it as the "DATA" extra. Analytics events are logged when the screen
 * opens and when the terms link is tapped.
 */
package com.taltania.app.ui.create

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
import com.taltania.app.databinding.ActivityCreateBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.backup.mnemonic.BackUpMnemonicActivity
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.SpaceFilter
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import org.elverex.tokencore.foundation.utils.MnemonicUtil

class CreateActivity : BaseActivity<ActivityCreateBinding>() {

    private lateinit var binding: ActivityCreateBinding

    override fun observeViewModel() {

    }

    override fun initViewBinding() {
        // The binding must be inflated and set as content before initView runs, because every
        // listener set there reads views from it.
        binding = ActivityCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //埋点
        val b = Bundle()
        // The boolean "DATA" extra picks the analytics type: true gives "init", and false or a
        // missing extra gives "main".
        val type = if(intent.getBooleanExtra("DATA", false)) "init" else "main"
        b.putString("type", type)
        b.putString("method", "phrase")
        logEvent(AnalyticsEnum.create_wallet, b)

        initView()
    }

    fun initView() {
        val builder = SpannableStringBuilder()
        //这里也可以用setSpan()来设置部分文字的颜色
        val c1 = getString(R.string.activity_create_1)
        val c3 =  getString(R.string.activity_create_2)
        builder.append(c3)
        // Tapping the span logs a user_agreement event and opens the user terms; updateDrawState
        // draws it in the link colour with no underline.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val b = Bundle()
                val type = if(intent.getBooleanExtra("DATA", false)) "init" else "main"
                b.putString("type", type)
                b.putString("method", "create")
                b.putString("path", "phrase")
                logEvent(AnalyticsEnum.user_agreement, b)

                ProtocolUtil.toUser(this@CreateActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.app_link)
                ds.isUnderlineText = false
            }
        }, c1.length , c3.length, 0)
        // LinkMovementMethod is what makes the ClickableSpan respond to taps inside the TextView.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.text = builder
        binding.tvTerms.highlightColor = resources.getColor(R.color.tran) //设置点击后的颜色为透明

        // Any touch on the scroll view hides the keyboard; returning false leaves the event
        // unconsumed, so scrolling still works.
        binding.sv.setOnTouchListener { v, event ->
            KeyBoardUtil.hintKeyBoard(this)
            false
        }

        // All three watchers run the same check after each edit, so the button state follows every
        // keystroke in name, password and confirmation.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }

        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }

        })

        binding.etNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }

        })

        // Each tap flips checkTerms and swaps the icon to match, then checks the button again,
        // since agreement is one of the enabling conditions.
        binding.ivAgreed.onClick {
            checkTerms = !checkTerms
            if(checkTerms){
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_check)
            }else{
                binding.ivAgreed.setImageResource(R.mipmap.icon_create_un_check)
            }
            checkCommit()
        }

        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            if (showPwdEye) {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text.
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

        // The new filter is appended to the existing filters, so any filters already on the field
        // stay active.
        binding.etPwd.filters = binding.etPwd.filters.plus(SpaceFilter())
        binding.etNewPwd.filters = binding.etNewPwd.filters.plus(SpaceFilter())

        binding.btnCreate.onClick(1000) {
            //类型为钱包创建需要传递的参数
            val bean = CreateWalletBean()
            // Only name and password come from the form; the hint is always empty and the wallet
            // type is fixed.
            bean.walletType = "Huygens"
            bean.walletName = binding.etName.text.toString().trim()
            bean.hint = ""
            bean.pwd = binding.etPwd.text.toString().trim()

            //随机生成助记词
            val mnemonicCodes = MnemonicUtil.randomMnemonicCodes()
            val mnemonic = StringBuffer()
            mnemonicCodes.forEach {
                mnemonic.append(it + " ")
            }
            //去掉末尾空格后传给下个页面
            bean.mnemonic = mnemonic.substring(0, mnemonic.length - 1)
            val intent = Intent(this, BackUpMnemonicActivity::class.java)
            // The next screen gets the whole bean, mnemonic included, as a JSON string under the
            // "DATA" key.
            intent.putExtra("DATA", Gson().toJson(bean))
            startActivity(intent)
        }
    }

    /**
     * All toggles start false, so the first tap on an eye icon shows the password and the first
     * tap on the checkbox marks the terms as accepted.
     */
    private var showPwdEye = false
    private var showNewPwdEye = false
    private var checkTerms = false

    /**
     * The button is enabled only if the trimmed name is non-empty, the trimmed password is at
     * least 8 characters, the trimmed confirmation equals it and the terms are accepted. For
     * example, "abcd1234" and "abcd1234 " count as a match after trimming, while "abcd123" fails
     * the length test. In every other case the button is disabled and shown in the disabled theme
     * colour.
     */
    fun checkCommit() {
        if (binding.etName.text.toString().trim().isNotEmpty() && binding.etPwd.text.toString().trim()
                .isNotEmpty() && binding.etPwd.text.toString().trim().length >= 8 && TextUtils.equals(
                binding.etPwd.text.toString().trim(),
                binding.etNewPwd.text.toString().trim()
            ) && checkTerms
        ) {
            binding.btnCreate.isEnabled = true
            binding.btnCreate.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
        } else {
            binding.btnCreate.isEnabled = false
            binding.btnCreate.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
        }
    }

    private val createViewModel: CreateViewModel by viewModels()

}
