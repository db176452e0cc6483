/*
 * Adds a new address-book entry or edits an existing one, depending on whether a JSON "DATA" extra
 * is present. The chain type is kept in selectChainType and comes from the "CHAIN_SELECT" extra,
 * from the edited entry, or from ChooseAddressChainActivity through onActivityResult. The address
 * can be typed, returned by the scan contract, or delivered as a ScanCodeEvent over EventBus. Text
 * watchers call checkCommit to enable the save button, and a click runs checkAddress before the
 * view model saves or updates. Any emission from vm.success closes the screen, and the EventBus
 * registration made in initViewBinding is undone in onDestroy.
 */
package com.taltania.app.ui.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import com.taltania.app.R
import com.taltania.app.bean.book.AddressBookBean
import com.taltania.app.databinding.ActivityAddBookBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.ConfirmType
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.scan.ScanActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ToastUtil
import com.google.gson.Gson
import com.king.zxing.CameraScan
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.validators.ETHAddressValidator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddBookActivity : BaseActivity<AddBookViewModel>() {

    val vm by viewModels<AddBookViewModel>()
    private lateinit var binding: ActivityAddBookBinding

    /**
     * Read by checkAddress messages, saveAddress and updateAddress, so it must be assigned from an
     * extra, the edited entry or the chain chooser before those run.
     */
    private lateinit var selectChainType: String

    /**
     * Registered as a field initializer so it exists before the activity starts. An empty result
     * means the scan returned nothing usable, so the address field is left as it was.
     */
    val launch: ActivityResultLauncher<Int> =
        registerForActivityResult(ResultContract())
        {
            if (it.isNotEmpty()) {
                binding.etAddress.setText(it)
            }
        }

    override fun observeViewModel() {
        observe(vm.msg, ::showMsg)
        observe(vm.successMsg, ::showSuccessMsg)
        // successToBack ignores the emitted Boolean, so any emission finishes the activity.
        observe(vm.success, ::successToBack)
    }


    override fun initViewBinding() {
        // Paired with the unregister in onDestroy, so onScanCodeEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this)
        binding = ActivityAddBookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(AnalyticsEnum.address_book_operate, Bundle())
        // Watchers are attached before the fields are filled below, so each setText in edit mode
        // fires checkCommit and the button state matches the prefilled values.
        initView()

        val data = intent.getStringExtra("DATA")
        val intentChainSelect = intent.getStringExtra("CHAIN_SELECT")
        // In edit mode, the entry's own chain set below overrides this value.
        if (!TextUtils.isEmpty(intentChainSelect)) {
            binding.tvBlockchain.text =
                ChainUtil.getAssetChainFullName(intentChainSelect!!)
            selectChainType = intentChainSelect!!
        }

        if (!data.isNullOrEmpty()) {
            binding.stvHead.setCenterString(getString(R.string.activity_modify_book_title))
            val addressBookBean = Gson().fromJson<AddressBookBean>(data, AddressBookBean::class.java)
            // An entry with an empty chainType gets one from its address. Only an address starting
            // with "mcp" (index 0) maps to "MCP"; for example, "mcp1ab" gives MCP, while "0xmcp"
            // (index 2) or an address without "mcp" (-1) gives "Huygens".
            if (TextUtils.isEmpty(addressBookBean.chainType)) {
                val prefix = addressBookBean.address.indexOf("mcp")
                var chainType = if (prefix == 0) "MCP" else "Huygens"
                binding.tvBlockchain.text =
                    ChainUtil.getAssetChainFullName(chainType)
                selectChainType = chainType
            } else {
                binding.tvBlockchain.text =
                    ChainUtil.getAssetChainFullName(addressBookBean.chainType)
                selectChainType = addressBookBean.chainType
            }
            binding.etAddress.setText(addressBookBean.address)
            binding.etName.setText(addressBookBean.name)
            binding.etRemark.setText(addressBookBean.remark)
            binding.btnDelete.visibility = View.VISIBLE
            binding.btnDelete.onClick(1000) {
                ConfirmDialog.newInstance(
                    ConfirmType.DeleteAddressBook,
                    DeleteCallbackListener(this, addressBookBean)
                ).show(supportFragmentManager, "")
            }
            // The parsed bean is changed in place, so any of its fields not set here keep their
            // stored values when passed to updateAddress.
            binding.btnAdd.onClick(1000) {
                if (!checkAddress()) {
                    return@onClick
                }
                addressBookBean.address = binding.etAddress.text.toString().trim()
                addressBookBean.name = binding.etName.text.toString().trim()
                addressBookBean.remark = binding.etRemark.text.toString().trim()
                addressBookBean.chainType = selectChainType
                vm.updateAddress(addressBookBean)
            }
        } else {
            binding.stvHead.setCenterString(getString(R.string.activity_add_book_title))
            binding.btnAdd.onClick(1000) {
                if (!checkAddress()) {
                    return@onClick
                }
                val address = binding.etAddress.text.toString().trim()
                val name = binding.etName.text.toString().trim()
                val remark = binding.etRemark.text.toString().trim()
                // New entries take the chain chosen so far, from the "CHAIN_SELECT" extra or the
                // chooser result.
                vm.saveAddress(
                    address = address,
                    name = name,
                    remark = remark,
                    chainType = selectChainType!!
                )
            }
        }
        binding.ivScan.onClick(1000) {
            // The Int argument is not used by ResultContract.createIntent.
            launch.launch(1)

        }
        // The row and the label open the same chooser with request code 999, which
        // onActivityResult handles.
        binding.rlBlockchain.onClick(300) {
            val intentselect = Intent(this, ChooseAddressChainActivity::class.java)
            startActivityForResult(intentselect, 999)

        }
        binding.tvBlockchain.onClick(300) {
            val intent = Intent(this, ChooseAddressChainActivity::class.java)
            startActivityForResult(intent, 999)
        }
    }


    /**
     * Two checks run in order: NumericUtil.isValidHex, then ETHAddressValidator.validate, which
     * signals failure by throwing TokenException. Either failure shows the same message, formatted
     * with selectChainType, and returns false. Only an address passing both returns true.
     */
    fun checkAddress(): Boolean {
        var address = binding.etAddress.text.toString().trim()
        if (!NumericUtil.isValidHex(address)) {
            val msg = getString(R.string.activity_add_book_1, selectChainType)
            showMsg(msg)
            return false
        }
        try {
            var etherAddressValidator = ETHAddressValidator(address)
            etherAddressValidator.validate()
        } catch (e: TokenException) {
            val msg = getString(R.string.activity_add_book_1, selectChainType)
            showMsg(msg)
            return false
        }
        return true
    }

    fun showMsg(msg: String) {
        ToastUtil.show(msg)
    }

    fun showSuccessMsg(msg: String) {
        ToastUtil.show(msg, ToastUtil.ToastType.Success)
    }

    fun successToBack(success: Boolean){
        finish()
    }


    /**EventBus
     * 处理事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanCodeEvent(event: ScanCodeEvent) {
        // Only type 2, the value ResultContract puts in the "TYPE" extra for ScanActivity, fills
        // the address field; other types are ignored.
        if (event.type == 2) {
            binding.etAddress.setText(event.code)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    class ResultContract : ActivityResultContract<Int, String>() {

        override fun createIntent(context: Context, input: Int): Intent {
            val intent = Intent(context, ScanActivity::class.java).apply {
                putExtra("TYPE", 2)
            }
            return intent
        }

        /**
         * resultCode is not checked. A null intent or an unparsable scan both become an empty
         * string, which the launcher callback ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String {
            return if (intent != null) {
                CameraScan.parseScanResult(intent) ?: ""
            } else {
                ""
            }
        }
    }


    /**
     * Only name and address are watched. A change to the chain label is rechecked by
     * onActivityResult instead.
     */
    fun initView() {
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                checkCommit()
            }

        })
        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                checkCommit()
            }

        })
    }

    /**
     * Checks name, then address, then the chain label, and disables the button with the disabled
     * colour at the first one that is blank after trimming. For example, name "Bob" with address "
     * " stops at the address check. The button is enabled with the theme colour only when all
     * three are non-empty.
     */
    fun checkCommit() {
        val name = binding.etName.text.toString().trim()
        if (name.length <= 0) {
            binding.btnAdd.isEnabled = false
            binding.btnAdd.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_theme_disabled
                )
            )
            return
        }
        val address = binding.etAddress.text.toString().trim()
        if (address.length <= 0) {
            binding.btnAdd.isEnabled = false
            binding.btnAdd.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_theme_disabled
                )
            )
            return
        }
        val blockchain = binding.tvBlockchain.text.toString()
        if (blockchain.length <= 0) {
            binding.btnAdd.isEnabled = false
            binding.btnAdd.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_theme_disabled
                )
            )
            return
        }

        binding.btnAdd.isEnabled = true
        binding.btnAdd.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.app_theme
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //页面回归数据处理
        if (requestCode == 999) {//选择区块链
            // 0 is Activity.RESULT_CANCELED, so backing out of the chooser keeps the current
            // chain.
            if (resultCode == 0) {
                return
            }
            var chainType = ""
            // Codes 2 to 5 map to Huygens, BSC, Ascraeus and Mainnet. Any other non-zero code
            // leaves chainType as the empty string, which is then stored and shown.
            when (resultCode) {
                2 -> {//Huygens
                    chainType = "Huygens"
                }

                3 -> {//BSC
                    chainType = "BSC"
                }

                4 -> {//Ascraeus
                    chainType = "Ascraeus"
                }

                5 -> {//Mainnet
                    chainType = "Mainnet"
                }
            }
            selectChainType = chainType
            binding.tvBlockchain.text = ChainUtil.getAssetChainFullName(chainType)
            // The chain label has no text watcher, so the button state is rechecked here after the
            // label changes.
            checkCommit()
        }
    }
}
