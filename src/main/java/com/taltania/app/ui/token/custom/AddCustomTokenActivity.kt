/*
 * Lets the user type a contract address, checks it locally as hex and as an Ethereum address, and
 * only then asks the view model to look it up. The symbol and decimal fields are read-only and are
 * filled from vm.customToken. Save stays off until a lookup answer that matches the current text
 * arrives. vm.success closes the screen after posting RefreshTokenListEvent so token lists reload,
 * while vm.errMsg reuses the inline error line.
 */
package com.taltania.app.ui.token.custom

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.taltania.app.R
import com.taltania.app.bean.token.Token
import com.taltania.app.databinding.ActivityAddCustomTokenBinding
import com.taltania.app.event.RefreshTokenListEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.ToastUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.validators.ETHAddressValidator
import org.greenrobot.eventbus.EventBus

/**
 * Adds a token by its contract address: a valid address is looked up (/token/info), its symbol and
 * decimals are shown, and Save stores it as a custom token (getSource 3) of the current wallet.
 */
class AddCustomTokenActivity : BaseActivity<AddCustomTokenViewModel>() {

    /**
     * lateinit, assigned in initViewBinding; setToken and showError both read it.
     */
    private lateinit var binding: ActivityAddCustomTokenBinding
    /**
     * Obtained through viewModels(), so it is scoped to this activity and outlives configuration
     * changes.
     */
    private val vm: AddCustomTokenViewModel by viewModels()

    override fun initViewBinding() {
        binding = ActivityAddCustomTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starting state: no error, both fields read-only, and Save off until a lookup succeeds.
        binding.tvErrorContract.visibility = View.GONE
        binding.etSymbol.isEnabled = false
        binding.etDecimal.isEnabled = false
        binding.btnSave.isEnabled = false
        binding.etContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit drops the looked-up token; only a valid address is looked up again.
                vm.customToken.value = null
                binding.etSymbol.setText("")
                binding.etDecimal.setText("")
                binding.btnSave.isEnabled = false
                // The address is trimmed here and again in setToken, so the stale-answer check
                // compares the same form of the text.
                val address = s.toString().trim()
                // Empty input is not an error; it only hides the message.
                if (address.isEmpty()) {
                    binding.tvErrorContract.visibility = View.GONE
                } else if (isValidAddress(address)) {
                    binding.tvErrorContract.visibility = View.GONE
                    vm.checkContract(address)
                } else {
                    // Invalid text shows the error with "contract" as its argument and makes no
                    // lookup.
                    showError(getString(R.string.activity_add_book_1, "contract"))
                }
            }
        })
        binding.btnCancel.onClick(1000) { finish() }
        // Only reachable once setToken has enabled the button for the current address.
        binding.btnSave.onClick(1000) { vm.saveToken(3) }
    }

    /**
     * validate() reports failure by throwing TokenException, which is turned into false here; the
     * hex check runs first.
     */
    fun isValidAddress(address: String): Boolean {
        if (!NumericUtil.isValidHex(address)) return false
        return try {
            ETHAddressValidator(address).validate()
            true
        } catch (e: TokenException) {
            false
        }
    }

    fun showError(msg: String) {
        binding.tvErrorContract.text = msg
        binding.tvErrorContract.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        observe(vm.customToken, ::setToken)
        observe(vm.errMsg, ::showError)
        observe(vm.success, ::setSuccess)
    }

    fun setToken(token: Token) {
        // A late answer for an address the user has since edited is dropped.
        if (token.contractAddress != binding.etContact.text.toString().trim()) return
        binding.etSymbol.setText(token.symbol)
        // Decimals are shown as a plain integer string, for example 18 becomes "18".
        binding.etDecimal.setText(token.decimals.toString())
        binding.btnSave.isEnabled = true
    }

    fun setSuccess(success: Boolean) {
        if (success) {
            // The event tells other token lists to reload before this screen finishes.
            EventBus.getDefault().post(RefreshTokenListEvent())
            ToastUtil.show(getString(R.string.fragment_buy_success), ToastUtil.ToastType.Success)
            finish()
        } else {
            // On failure the screen stays open with the entered address, so the user can try Save
            // again.
            ToastUtil.show(getString(R.string.activity_token_3))
        }
    }
}
