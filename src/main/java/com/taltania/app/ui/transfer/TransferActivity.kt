/*
 * Drives a token send screen: it loads the chosen token and its wallet from the local database,
 * shows the balance and fee, checks the recipient and amount, then asks for the wallet password
 * and hands a signed payload to TransferViewModel. The value of vm.chainType picks one of two send
 * paths. For "BSC", "Ascraeus" and "Mainnet", a nonce from the view model triggers a locally built
 * and signed EthereumTransaction, either a plain value transfer or a contract transfer call; for
 * any other chain type, a hash from the view model is signed in confirmPwdDialog. Results come
 * back through the view model's observables, each routed to a handler registered in
 * observeViewModel, and initData must run before getData because it sets the view model fields the
 * fetch calls read. Fields such as decimals, defaultGasLimit, currentFeeType and bscAmount are
 * shared by the fee display, the send-all button, the send checks and signing.
 */
package com.taltania.app.ui.transfer

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.trans.GenerateHash
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityTransferBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.TransferSelectAddressBookEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.token.detail.TransDetailActivity
import com.taltania.app.ui.transfer.select.SelectTokenActivity
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.BalanceUtil.Companion.getAllNum
import com.taltania.app.utils.BalanceUtil.Companion.getBigInteger
import com.taltania.app.utils.BalanceUtil.Companion.getNum
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.MoneyValueFilter
import com.taltania.app.utils.SpaceFilter
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigInteger
import org.bitcoinj.core.AddressFormatException
import org.bitcoinj.core.Base58
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.address.MCPAddressCreator
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
import org.elverex.tokencore.wallet.validators.ETHAddressValidator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.generated.Uint256

class TransferActivity : BaseActivity<TransferViewModel>() {
    private lateinit var binding: ActivityTransferBinding
    /**
     * Database id of the token taken from the "DATA" extra; passed on to TransDetailActivity once
     * a transfer hash comes back.
     */
    private var tokenBeanId: Long = 0
    /**
     * Wallet id used by WalletManager to find the wallet for signing, and passed to
     * SelectTokenActivity as its "DATA" extra.
     */
    private lateinit var walletId: String
    /**
     * Database id of the owning wallet row; getMain uses it to find that wallet's native-coin
     * token row.
     */
    private var walletBeanId: Long = 1
    /**
     * Held as an integer in base units, so that the send handler can compare it against amount
     * plus fee without rounding.
     */
    private var bigBalance = BigInteger.ZERO //账户余额
    /**
     * Scale used to turn a typed amount into base units through getBigInteger(amount, decimals),
     * and to format balances.
     */
    private var decimals = 18 //币种精度
    private var displayDecimals = 4 // 显示精度
    /**
     * Maximum number of decimal places allowed in the amount field, enforced by MoneyValueFilter
     * and used by the send-all button.
     */
    private var transDecimals = 12 // 转账精度

    /**
     * Comes from the native-coin row even for contract tokens, because fees are shown in the
     * native coin's unit.
     */
    private var feeDecimals = 18 //手续费精度
    private var feeTokenName = ""
    private var tokenName = ""
    /**
     * Analytics values sent with the transfer event: eventType is "ID" or "other" by wallet kind,
     * and eventMethod comes from the optional EVENT_PATH extra.
     */
    private var eventType = ""
    private var eventMethod = ""
    private val vm: TransferViewModel by viewModels()
    private val loadingDialog = LoadingDialog.newInstance()

    /**
     * Fee tier, one of "slow", "average", "fast" or "custom". showGasSetting sets it, and the fee
     * maths and transaction signing read it.
     */
    private var currentFeeType = "average"


    /**
     * Amount in base units stored when the send checks pass. confirmPwdBSCDialog reads it only
     * after the nonce arrives, so it must be set before vm.getNonce() is called.
     */
    private var bscAmount: BigInteger? = BigInteger.ZERO
    /**
     * Set by initData to 21000 for the native coin or 100000 for contract tokens. It multiplies
     * the gas price in every fee shown and is the minimum hinted for the gas limit field.
     */
    private var defaultGasLimit = 21000
    /**
     * Each observable maps to one handler. A nonce and a generated hash are the two events that
     * open a password dialog.
     */
    override fun observeViewModel() {
        this.observe(vm.fee, ::setFee)
        this.observe(vm.loading, ::setLoading)
        this.observe(vm.success, ::setSuccess)
        this.observe(vm.transferHash, ::transferHash)
        this.observe(vm.errorMsg, ::showErrorMsg)
        this.observe(vm.generateHash, ::generateHash)
        this.observe(vm.nonce, ::getNonce)
        this.observe(vm.balance, ::getBalance)
        this.observe(vm.iconDrawable, ::setDrawable)
    }

    private fun setDrawable(drawable: Drawable?) {
        binding.stvToken.setRightTvDrawableLeft(drawable)
    }

    /**
     * Non-EVM path: the hash prepared by vm.generateHash is what the password dialog signs.
     */
    private fun generateHash(hash: GenerateHash) {
        confirmPwdDialog(hash.hash)
    }

    /**
     * EVM path: when the nonce arrives, the dialog opens that builds and signs the transaction on
     * the device.
     */
    private fun getNonce(nonce: String) {
        confirmPwdBSCDialog(nonce)
    }

    /**
     * The fresh balance replaces the cached database value that initData showed. The string is in
     * base units and is formatted to displayDecimals places using decimals.
     */
    private fun getBalance(balance: String) {
        bigBalance = BigInteger(balance)
        binding.tvWalletBalance.text = getNum(balance, displayDecimals, decimals) + " " + tokenName

    }

    /**
     * The same LoadingDialog instance is shown and dismissed again for every loading cycle.
     */
    private fun setLoading(isShow: Boolean) {
        if (isShow) {
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Only a true value logs the analytics event and shows the success toast; false is ignored.
     */
    private fun setSuccess(success: Boolean) {
        if (success) {
            val b = Bundle()
            b.putString("currency", tokenName)
            b.putString("type", eventType)
            b.putString("method", eventMethod)
            logEvent(AnalyticsEnum.transfer, b)
            val msg = getString(R.string.fragment_buy_success)
            ToastUtil.show(msg, ToastUtil.ToastType.Success)
        }
    }

    /**
     * After the broadcast hash arrives, the details screen opens, keyed by token id and hash, and
     * this screen closes, so the same form cannot be sent again.
     */
    private fun transferHash(hash: String) {
        val intent = Intent(this, TransDetailActivity::class.java)
        intent.putExtra("DATA", tokenBeanId)
        intent.putExtra("TRANS_ID", hash)
        intent.putExtra("IS_NFT", false)
        startActivity(intent)
        finish()
    }

    private fun showErrorMsg(errorMsg: String) {
        ToastUtil.show(errorMsg)
    }

    /**
     * For EVM chain types fee is a gas price in base units; for other chains it is the whole fee.
     * With BSC, defaultGasLimit 21000 and a fee of 5000000000, slow uses limit 18900 and fast uses
     * 25200, and average gives 105000000000000, which getNum shows as 0.000105 at 18 decimals.
     */
    fun setFee(fee: Long) {
        if (vm.chainType == "BSC") {
            val slowGasLimit = (defaultGasLimit * 0.9).toInt()
            val fastGasLimit = (defaultGasLimit * 1.2).toInt()
            val slowGwei = fee.toString().toBigInteger() * slowGasLimit.toString().toBigInteger()
            val avgGwei = fee.toString().toBigInteger() * defaultGasLimit.toString().toBigInteger()
            val fastGwei = fee.toString().toBigInteger() * fastGasLimit.toString().toBigInteger()
            binding.tvSlow.text =
                getNum(slowGwei.toString(), feeDecimals) + " " + feeTokenName
            binding.tvAverage.text =
                getNum(avgGwei.toString(), feeDecimals) + " " + feeTokenName
            binding.tvFast.text =
                getNum(fastGwei.toString(), feeDecimals) + " " + feeTokenName
            binding.tvCustom.text =
                getNum(avgGwei.toString(), feeDecimals) + " " + feeTokenName
            // Refills the custom fields with the current gas price at 9 decimals and the default
            // gas limit, so each new fee overwrites values the user typed.
            binding.etGwei.setText(getNum(vm.fee.value.toString(), 9))
            binding.etGasLimit.setText(defaultGasLimit.toString())
        } else if (vm.chainType != "Ascraeus" && vm.chainType != "Mainnet") {
            binding.tvFee.text = getNum(fee.toString(), feeDecimals) + " " + feeTokenName
        } else {
            val avgGwei = fee.toString().toBigInteger() * defaultGasLimit.toString().toBigInteger()
            binding.tvFee.text = getNum(avgGwei.toString(), feeDecimals) + " " + feeTokenName
        }
    }


    /**
     * Reloads token and wallet state from the new extras and fetches fee and balance again, since
     * fields from the earlier token would otherwise stay in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initData(intent)
        getData()
    }

    override fun initViewBinding() {
        // Registered here and unregistered in onDestroy; this subscription delivers address book
        // selections.
        EventBus.getDefault().register(this)
        binding = ActivityTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The EVENT_PATH extra is optional, and eventMethod keeps its empty default when it is
        // absent.
        if (intent.getStringExtra("EVENT_PATH") != null) {
            eventMethod = intent.getStringExtra("EVENT_PATH")!!
        }
        // Order matters: initData fills vm.chainType, vm.contractAddress and vm.address, which
        // getData and the listeners depend on.
        initData(intent)
        initView()
        initEditListener()
        getData()
    }

    /**
     * Setting vm.fee to 0 makes the send handler reject any attempt made before the new fee
     * arrives, because it treats a zero fee as not loaded.
     */
    fun getData() {
        binding.tvFee.text = ""
        vm.fee.value = 0L
        // EVM chain types fetch an RPC gas price plus the balance of either the native coin
        // ("main") or the contract token; other chains use getHandingFee and getBalance.
        if (vm.chainType == "BSC" || vm.chainType == "Ascraeus" || vm.chainType == "Mainnet") {
            vm.getNetworkRpcFee()
            if (vm.contractAddress == "main") vm.getBSCBalance()
            else vm.getBSCBep20Balance()
        } else {
            vm.getHandingFee()
            vm.getBalance()
        }

    }

    /**
     * Looks up the token row by the "DATA" id and then its wallet row, and copies ids, chain type,
     * decimals, symbol and cached balance into fields and the view model.
     */
    fun initData(intent: Intent) {
        val address = intent.getStringExtra("ADDRESS")
        // A missing or empty ADDRESS extra leaves the current recipient text unchanged.
        if (!TextUtils.isEmpty(address)) binding.etToAddress.setText(address)
        tokenBeanId = intent.getLongExtra("DATA", 0)
        val tokenBean = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
            .where(TokenBeanDao.Properties.Id.eq(tokenBeanId)).unique()
        val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.Id.eq(tokenBean.walletBeanId)).unique()
        eventType = if (walletBean.isIdentity)
            "ID"
        else "other"
        walletBeanId = walletBean.id
        vm.address = walletBean.address
        vm.contractAddress = tokenBean.contractAddress
        vm.chainType = walletBean.chainType
        vm.logo = tokenBean.logo
        decimals = tokenBean!!.decimals
        displayDecimals = tokenBean!!.displayDecimals
        transDecimals = tokenBean!!.transDecimals
        walletId = walletBean.walletId
        tokenName = tokenBean.tokenSymbol
        // A contractAddress of "main" marks the chain's native coin. For any other token the fee
        // unit and decimals come from the wallet's native-coin row returned by getMain.
        if (TextUtils.equals(tokenBean.contractAddress, "main")) {
            feeDecimals = tokenBean.decimals
            feeTokenName = tokenBean.tokenSymbol
        } else {
            val tb = getMain()
            feeDecimals = tb.decimals
            feeTokenName = tb.tokenSymbol
        }
        vm.getIconDrawable(this)
        var tokenRightTxt = tokenBean.tokenSymbol
        // Symbols longer than 17 characters are cut, so a 20-character symbol shows its first 17
        // characters followed by "...".
        if (tokenRightTxt.length > 17) {
            tokenRightTxt = tokenRightTxt.substring(0, 17) + "..."
        }
        binding.stvToken.setRightString(tokenRightTxt)
        // An empty cached balance counts as zero and shows nothing until the fetched balance
        // arrives.
        if (!TextUtils.isEmpty(tokenBean.balance)) {
            bigBalance = BigInteger(tokenBean.balance)
            binding.tvWalletBalance.text =
                getNum(tokenBean.balance, displayDecimals, decimals) + " " + tokenName
        } else {
            bigBalance = BigInteger.ZERO
            binding.tvWalletBalance.text = ""
        }
        // Amount input is limited to transDecimals places and gas price input to 9 places,
        // matching the scale used when each is parsed.
        binding.etAmount.filters = arrayOf(MoneyValueFilter().setDigits(transDecimals))
        binding.etGwei.filters = arrayOf(MoneyValueFilter().setDigits(9))
        // Shows the own-address hint when a prefilled recipient equals the wallet's own address.
        checkOwn()


        // BSC shows the four-tier fee panel in place of the single fee line. Native transfers use
        // gas limit 21000 and contract calls 100000, and that value is also shown as the minimum
        // hint.
        if (vm.chainType == "BSC") {
            binding.tvFee.visibility = View.GONE

            if (isMain()) {
                defaultGasLimit = 21000
                binding.tvMinGasLimit.text =
                    ">=$defaultGasLimit"
            } else {
                defaultGasLimit = 100000
                binding.tvMinGasLimit.text =
                    ">=$defaultGasLimit"
            }
            binding.etGasLimit.setText(defaultGasLimit.toString())
        } else {
            // Ascraeus and Mainnet use the same gas limits as BSC but hide the tiered panel. Any
            // other chain hides the panel and leaves defaultGasLimit unchanged.
            if (vm.chainType == "Ascraeus") {
                binding.llBscFee.visibility = View.GONE
                if (isMain()) {
                    defaultGasLimit = 21000
                } else {
                    defaultGasLimit = 100000
                }
            } else if (vm.chainType == "Mainnet") {
                binding.llBscFee.visibility = View.GONE
                if (isMain()) {
                    defaultGasLimit = 21000
                } else {
                    defaultGasLimit = 100000
                }
            } else {
                binding.llBscFee.visibility = View.GONE

            }

        }
    }

    fun initView() {
        // Touching the scroll area hides the keyboard; returning false lets the scroll view still
        // handle the touch.
        binding.sv.setOnTouchListener { _, _ ->
            KeyBoardUtil.hintKeyBoard(this)
            false
        }
        binding.etToAddress.filters = arrayOf(SpaceFilter())
        // SelectTokenActivity receives the wallet id so it can list this wallet's tokens.
        binding.stvToken.setRightTextGroupClickListener {
            val intent = Intent(this, SelectTokenActivity::class.java)
            intent.putExtra("DATA", walletId)
            startActivity(intent)
        }
        binding.stvHead.setLeftImageViewClickListener {
            finish()
        }
        // The address book opens with TYPE 1 and a 1000 ms click debounce; a chosen entry comes
        // back as a TransferSelectAddressBookEvent.
        binding.ivAddressBook.onClick(1000L) {
            val intent = Intent(this, AddressBookActivity::class.java)
            intent.putExtra("TYPE", 1)
            startActivity(intent)
        }
        // The radio button and its surrounding row both select the same tier, so either can be
        // tapped.
        binding.rbSlow.setOnClickListener {
            showGasSetting("slow")
        }
        binding.rlSlow.setOnClickListener {
            showGasSetting("slow")
        }
        binding.rbAverage.setOnClickListener {
            showGasSetting("average")

        }
        binding.rlAverage.setOnClickListener {
            showGasSetting("average")

        }
        binding.rbFast.setOnClickListener {
            showGasSetting("fast")

        }
        binding.rlFast.setOnClickListener {
            showGasSetting("fast")

        }

        binding.rbCustom.setOnClickListener {
            showGasSetting("custom")

        }
        binding.rlCustom.setOnClickListener {
            showGasSetting("custom")

        }
        binding.etGasLimit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            // An empty field shows the minimum hint; a value below defaultGasLimit shows ">=" with
            // that minimum. Values above 10000000 are rewritten to 10000000, which runs this
            // watcher once more with the capped value. The custom fee is then recalculated.
            override fun afterTextChanged(s: Editable?) {
                if (binding.etGasLimit.text.toString().trim().isEmpty()) {
                    binding.tvMinGasLimit.visibility = View.VISIBLE
                } else {
                    if (binding.etGasLimit.text.toString()
                            .toLong() < defaultGasLimit.toLong()
                    ) {
                        binding.tvMinGasLimit.text =
                            ">=$defaultGasLimit"
                        binding.tvMinGasLimit.visibility =
                            View.VISIBLE
                    } else {
                        binding.tvMinGasLimit.visibility = View.GONE
                    }

                    if (binding.etGasLimit.text.toString().toLong() > 10000000) {
                        binding.etGasLimit.setText("10000000")
                    }
                }
                showCustomFee()
            }

        })

        binding.etGwei.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Gas prices above 6000 are rewritten as "6000", which runs this watcher again;
                // each change then recalculates the custom fee.
                if (binding.etGwei.text.toString().isNotEmpty()) {
                    if (binding.etGwei.text.toString().toDouble() > 6000) {
                        binding.etGwei.setText("6000")
                    }

                }
                showCustomFee()
            }

        })
        // For the native coin, fills the amount with balance minus the selected tier's fee, or "0"
        // if the fee uses up the balance. With a balance of 1000000000000000000 and a fee of
        // 105000000000000, the result is 999895000000000000, shown as 0.999895 at 18 decimals. A
        // contract token's fee is paid in the native coin, so its whole balance is used.
        binding.btnAll.onClick(1000L) {
            if (isMain()) {
                var fee = BigInteger.ZERO
                if (vm.chainType == "BSC") {
                    // Empty custom fields are refilled with the current gas price and default
                    // limit before parsing, so BigInteger never parses empty text.
                    if (currentFeeType == "custom") {
                        if (binding.etGwei.text.toString().isEmpty()) {
                            binding.etGwei.setText(getNum(vm.fee.value.toString(), 9))
                        }
                        if (binding.etGasLimit.text.toString().isEmpty()) {
                            binding.etGasLimit.setText(defaultGasLimit.toString())
                        }

                        fee = getBigInteger(binding.etGwei.text.toString(),
                            9)!! * BigInteger(binding.etGasLimit.text.toString())
                    } else if (currentFeeType == "slow") {
                        val slowGasLimit = (defaultGasLimit * 0.9).toInt()

                        fee = vm.fee.value.toString()
                            .toBigInteger() * slowGasLimit.toString().toBigInteger()
                    } else if (currentFeeType == "fast") {
                        val fastGasLimit = (defaultGasLimit * 1.2).toInt()
                        fee = vm.fee.value.toString()
                            .toBigInteger() * fastGasLimit.toString().toBigInteger()
                    } else {
                        fee =
                            vm.fee.value.toString()
                                .toBigInteger() * defaultGasLimit.toString()
                                .toBigInteger()
                    }
                } else if (vm.chainType == "Ascraeus" || vm.chainType == "Mainnet") {
                    fee =
                        vm.fee.value.toString()
                            .toBigInteger() * defaultGasLimit.toString().toBigInteger()
                } else {
                    fee = vm.fee.value.toString().toBigInteger()
                }
                val bigAll = bigBalance.subtract(fee)
                if (bigAll > BigInteger.ZERO) {
                    binding.etAmount.setText(getAllNum(bigAll.toString(),
                        transDecimals,
                        decimals))
                } else {
                    binding.etAmount.setText("0")
                }
            } else {

                binding.etAmount.setText(getNum(bigBalance.toString(),
                    transDecimals,
                    decimals))
            }
        }
        // The refresh spinner stops after 1000 ms no matter when the new data arrives.
        binding.srl.setOnRefreshListener {
            binding.srl.finishRefresh(1000)
            getData()
        }
        //发送
        binding.btnSend.onClick(1000L) {
            // vm.isLoad blocks a second send while one is pending; the password dialogs clear it
            // 500 ms after they open.
            if (vm.isLoad) return@onClick
            val amount = binding.etAmount.text.toString().trim()
            val to = binding.etToAddress.text.toString().trim()
            // The address format depends on App.instance.chainType, not vm.chainType. For "MCP"
            // the address must start with "mcp" and the rest must pass a Base58 checksum decode;
            // otherwise it must be valid hex and pass ETHAddressValidator.
            if(App.instance.chainType=="MCP"){
                if(to.indexOf("mcp")!=0){
                    showErrAddressMsg()
                    return@onClick
                }

                try{
                    val pureAdd=to.substring(3)
                    Base58.decodeChecked(pureAdd)
                }catch (e: AddressFormatException){
                    showErrAddressMsg()
                    return@onClick
                }
            }else{
                if (!NumericUtil.isValidHex(to)) {
                    showErrAddressMsg()
                    return@onClick
                }
                try {
                    ETHAddressValidator(to).validate()
                } catch (e: TokenException) {
                    showErrAddressMsg()
                    return@onClick
                }
            }

            // A zero fee means none has loaded yet, so a fee request goes out through
            // getHandingFee and the send stops with a toast.
            if (vm.fee.value == 0L) {
                vm.getHandingFee()
                val msg = getString(R.string.failed_handing_fee)
                ToastUtil.show(msg)
                return@onClick
            }
            if (bigBalance == BigInteger.ZERO) {
                val msg = getString(R.string.insufficient_balance)
                ToastUtil.show(msg)
                return@onClick
            }
            // The typed amount is scaled by decimals into base units before any comparison.
            val bigAmount = getBigInteger(amount, decimals)

            // Uses the same tier maths as the send-all button, so the amount it fills fits the
            // check below; "average" and an unknown tier give the same result.
            var fee = BigInteger.ZERO
            if (vm.chainType == "BSC") {
                if (currentFeeType == "custom") {
                    if (binding.etGwei.text.toString().isEmpty()) {
                        binding.etGwei.setText(getNum(vm.fee.value.toString(), 9))
                    }
                    if (binding.etGasLimit.text.toString().isEmpty()) {
                        binding.etGasLimit.setText(defaultGasLimit.toString())
                    }
                    fee = getBigInteger(binding.etGwei.text.toString(),
                        9)!! * BigInteger(binding.etGasLimit.text.toString())
                } else if (currentFeeType == "average") {
                    fee =
                        vm.fee.value.toString()
                            .toBigInteger() * defaultGasLimit.toString().toBigInteger()
                } else if (currentFeeType == "slow") {
                    val slowGasLimit = (defaultGasLimit * 0.9).toInt()

                    fee = vm.fee.value.toString()
                        .toBigInteger() * slowGasLimit.toString().toBigInteger()
                } else if (currentFeeType == "fast") {
                    val fastGasLimit = (defaultGasLimit * 1.2).toInt()

                    fee = vm.fee.value.toString()
                        .toBigInteger() * fastGasLimit.toString().toBigInteger()
                } else {
                    fee =
                        vm.fee.value.toString()
                            .toBigInteger() * defaultGasLimit.toString().toBigInteger()
                }
            } else if (vm.chainType == "Ascraeus" || vm.chainType == "Mainnet") {
                fee = vm.fee.value.toString().toBigInteger() * defaultGasLimit.toString()
                    .toBigInteger()
            } else {
                fee = vm.fee.value.toString().toBigInteger()
            }

            // For the native coin, amount plus fee must fit in the balance. For a token, the fee
            // is checked against the native coin's cached database balance, and the token balance
            // only needs to cover the amount.
            val bigAll = if (isMain()) bigAmount?.add(fee)
            else {
                val tb = getMain()
                val bigCCN = if (TextUtils.isEmpty(tb.balance)) BigInteger.ZERO
                else BigInteger(tb.balance)
                if (bigCCN < fee) {
                    val msg = getString(R.string.insufficient_miner_fees)
                    ToastUtil.show(msg)
                    return@onClick
                }
                bigAmount
            }
            // The EVM path stores the amount and requests a nonce; the password dialog opens when
            // the nonce is observed. Other chains ask the view model to generate a hash for the
            // recipient and amount.
            if (bigBalance >= bigAll) {
                if (vm.chainType == "BSC" || vm.chainType == "Ascraeus" || vm.chainType == "Mainnet")  {
                    bscAmount = bigAmount
                    vm.getNonce()

                } else {
                    vm.generateHash(to, bigAmount.toString())
                }
            } else {
                val msg = getString(R.string.insufficient_balance)
                ToastUtil.show(msg)

            }
        }
    }

    /**
     * Custom fee is the gas price scaled by 9 places times the gas limit. For example "5" and
     * "21000" give 5000000000 × 21000 = 105000000000000, shown as 0.000105 at feeDecimals 18. When
     * either field is empty, placeholders are shown.
     */
    fun showCustomFee() {
        if (binding.etGasLimit.text.toString().isNotEmpty() &&
            binding.etGwei.text.toString().isNotEmpty()
        ) {
            val gwei = getBigInteger(binding.etGwei.text.toString(), 9)!!

            // The speed label compares the custom gas price against twice the current gas price,
            // and then against the current gas price itself.
            if (gwei.toLong() >= vm.fee.value.toString()
                    .toBigInteger()
                    .multiply("2".toBigInteger())
                    .toLong()
            ) {
                binding.tvCustomSec.text =
                    getString(R.string.activity_nft_transfer_1)
            } else if (gwei.toLong() >= vm.fee.value.toString().toBigInteger()
                    .toLong()
            ) {
                binding.tvCustomSec.text =
                    getString(R.string.activity_nft_transfer_1)
            } else {
                binding.tvCustomSec.text =
                    getString(R.string.activity_nft_transfer_1)
            }
            val fee =
                gwei.multiply(binding.etGasLimit.text.toString().toBigInteger())
            binding.tvCustom.text = getNum(fee.toString(), feeDecimals) +
                    " " + feeTokenName
        } else {
            binding.tvCustom.text = "-- BNB"
            binding.tvCustomSec.text = "--"
        }
    }

    /**
     * Highlights the chosen tier's border and radio button, clears the other three, and shows the
     * custom panel only for "custom". Choosing custom resets both fields to the current gas price
     * and default limit. Any type string is stored in currentFeeType.
     */
    fun showGasSetting(type: String) {
        if (type == "custom") {
            binding.llCustomSetting.visibility = View.VISIBLE
        } else {
            binding.llCustomSetting.visibility = View.GONE
        }
        when (type) {
            "slow" -> {
                binding.rlSlow.setBorderColor(getColor(R.color.app_transfer))
                binding.rlAverage.setBorderColor(getColor(R.color.app_divider))
                binding.rlFast.setBorderColor(getColor(R.color.app_divider))
                binding.rlCustom.setBorderColor(getColor(R.color.app_divider))
                binding.rbSlow.isChecked = true
                binding.rbAverage.isChecked = false
                binding.rbFast.isChecked = false
                binding.rbCustom.isChecked = false
            }
            "average" -> {
                binding.rlSlow.setBorderColor(getColor(R.color.app_divider))
                binding.rlAverage.setBorderColor(getColor(R.color.app_transfer))
                binding.rlFast.setBorderColor(getColor(R.color.app_divider))
                binding.rlCustom.setBorderColor(getColor(R.color.app_divider))
                binding.rbSlow.isChecked = false
                binding.rbAverage.isChecked = true
                binding.rbFast.isChecked = false
                binding.rbCustom.isChecked = false
            }
            "fast" -> {
                binding.rlSlow.setBorderColor(getColor(R.color.app_divider))
                binding.rlAverage.setBorderColor(getColor(R.color.app_divider))
                binding.rlFast.setBorderColor(getColor(R.color.app_transfer))
                binding.rlCustom.setBorderColor(getColor(R.color.app_divider))
                binding.rbSlow.isChecked = false
                binding.rbAverage.isChecked = false
                binding.rbFast.isChecked = true
                binding.rbCustom.isChecked = false
            }
            "custom" -> {
                binding.rlSlow.setBorderColor(getColor(R.color.app_divider))
                binding.rlAverage.setBorderColor(getColor(R.color.app_divider))
                binding.rlFast.setBorderColor(getColor(R.color.app_divider))
                binding.rlCustom.setBorderColor(getColor(R.color.app_transfer))
                binding.rbSlow.isChecked = false
                binding.rbAverage.isChecked = false
                binding.rbFast.isChecked = false
                binding.rbCustom.isChecked = true
                binding.etGwei.setText(getNum(vm.fee.value.toString(), 9))
                binding.etGasLimit.setText(defaultGasLimit.toString())
            }


        }
        currentFeeType = type
    }

    /**
     * Finds the wallet's native-coin row: same walletBeanId and contractAddress "main". unique()
     * expects at most one such row.
     */
    fun getMain(): TokenBean {
        return DaoHelper.getInstance().tokenBeanDao.queryBuilder().where(
            TokenBeanDao.Properties.WalletBeanId.eq(walletBeanId),
            TokenBeanDao.Properties.ContractAddress.eq("main")
        ).unique()
    }

    /**
     * The message gets a network name as its argument: "Dome-A" when App.instance.chainType is
     * "MCP", and "Huygens" otherwise.
     */
    fun showErrAddressMsg() {
        var net="Huygens"
        if(App.instance.chainType =="MCP"){
            net="Dome-A"
        }
        val msg = getString(R.string.activity_add_book_1,net)
        ToastUtil.show(msg)
    }

    fun initEditListener() {
        // Recipient edits recheck both the send button and the own-address hint; amount edits
        // recheck only the button.
        binding.etToAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
                checkOwn()
            }

        })

        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }

        })
    }

    fun checkOwn() {
        // Exact string match after trimming, so hex addresses that differ only in letter case are
        // treated as different.
        if (TextUtils.equals(vm.address, binding.etToAddress.text.toString().trim())) {
            binding.tvOwn.visibility = View.VISIBLE
        } else {
            binding.tvOwn.visibility = View.GONE
        }
    }

    /**
     * Only checks that both fields are filled; address format, fee and balance checks happen when
     * the button is clicked.
     */
    fun checkCommit() {
        if (binding.etToAddress.text.toString().trim().isNotEmpty()
            && binding.etAmount.text.toString().trim().isNotEmpty()
        ) {
            binding.btnSend.isEnabled = true
            binding.btnSend.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
        } else {
            binding.btnSend.isEnabled = false
            binding.btnSend.setBackgroundColor(
                ContextCompat.getColor(this, R.color.app_theme_disabled)
            )
        }
    }

    fun isMain(): Boolean {
        return TextUtils.equals(vm.contractAddress, "main")
    }

    /**
     * Reads the string as hex pairs, so "0aff" gives bytes 10 and -1. With an odd length the last
     * character is dropped because length / 2 rounds down. A null or blank string gives an empty
     * array, and a non-hex pair throws NumberFormatException from toInt(16).
     */
    fun toBytes(str: String?): ByteArray? {
        if (str == null || str.trim { it <= ' ' } == "") {
            return ByteArray(0)
        }
        val bytes = ByteArray(str.length / 2)
        for (i in 0 until str.length / 2) {
            val subStr = str.substring(i * 2, i * 2 + 2)
            bytes[i] = subStr.toInt(16).toByte()
        }
        return bytes
    }


    //转账 - 确认密码弹窗
    fun confirmPwdDialog(hash: String) {
        // The callback exports the private key using the entered password. It signs the hash with
        // MCPAddressCreator when vm.chainType is "MCP" and with EthereumSign otherwise, then
        // submits recipient, amount in base units and signature. Amount and recipient are read
        // from the fields when the callback runs.
        val dialog =
            WalletPasswordDialog.newInstance(ExportType.Transfer, object : CallbackListener<String> {

                override fun callback(password: String) {
                    try {
                        val wallet = WalletManager.mustFindWalletById(walletId)
                        val prv = wallet.exportPrivateKey(password)
                        val sign:String
                        if(vm.chainType=="MCP"){
                            sign = MCPAddressCreator().sign(prv,hash)
                        }else{
                            sign = EthereumSign.signTransfer(hash,prv)
                        }
                        val amount = binding.etAmount.text.toString().trim()
                        val to = binding.etToAddress.text.toString().trim()
                        vm.transfer(to, getBigInteger(amount, decimals).toString(), sign)
                    } catch (e: TokenException) {
                        // A TokenException with message "password_incorrect" shows the localized
                        // wrong-password text; any other message is shown as it is.
                        var msg: String = if (e.message == "password_incorrect") {
                            getString(R.string.fragment_buy_wallet_invalid_password)
                        } else {
                            e.message.toString()
                        }
                        ToastUtil.show(msg)
                    }
                }
            })
        dialog.show(supportFragmentManager, "")
        // Clears isLoad 500 ms after the dialog opens so the send button can be used again, for
        // example if the dialog is dismissed.
        window.decorView.postDelayed({
            vm.isLoad = false
        }, 500)

    }

    //转账 - 确认密码弹窗
    fun confirmPwdBSCDialog(nonce:String) {
        // Gas price and limit come from the tier. Fast and slow scale the gas price by 1.2 or 0.9
        // and keep defaultGasLimit, so a gas price of 5000000000 becomes 6000000000 for fast; the
        // total fee matches what setFee displays. An unknown tier leaves both values at zero.
        val dialog =
            WalletPasswordDialog.newInstance(ExportType.Transfer, object : CallbackListener<String> {

                override fun callback(password: String) {
                    try {

                        var gasPrice: BigInteger? = BigInteger.ZERO
                        var gasLimit: BigInteger = BigInteger.ZERO
                        if (currentFeeType == "custom") {
                            gasPrice = getBigInteger(binding.etGwei.text.toString(), 9)
                            gasLimit = BigInteger(binding.etGasLimit.text.toString().trim())
                        } else if (currentFeeType == "average") {
                            gasPrice = vm.fee.value.toString().toBigInteger()
                            gasLimit = defaultGasLimit.toBigInteger()
                        } else if (currentFeeType == "fast") {
                            gasPrice = (vm.fee.value!! * 1.2).toLong().toString().toBigInteger()
                            gasLimit = defaultGasLimit.toBigInteger()
                        } else if (currentFeeType == "slow") {
                            gasPrice = (vm.fee.value!! * 0.9).toLong().toString().toBigInteger()
                            gasLimit = defaultGasLimit.toBigInteger()
                        }



                        val toAddress = binding.etToAddress.text.toString().trim()

                        val wallet = WalletManager.mustFindWalletById(walletId)
                        // The native coin is a value transfer: sent straight to the recipient with
                        // bscAmount as value and empty data.
                        if (vm.contractAddress == "main") {
                            val ethTransaction = EthereumTransaction(
                                nonce.toBigInteger(),
                                gasPrice,
                                gasLimit,
                                toAddress,
                                bscAmount,
                                ""
                            )
                            // Chain id follows App.instance.chainType: "BSC" gives BSC_MAINNET,
                            // "Mainnet" gives OLYMPUS_MAINNET, and any other value gives
                            // OORT_TESTNET.
                            val chainId: String
                            if (App.instance.chainType == "BSC") {
                                chainId = ChainId.BSC_MAINNET.toString()
                            } else if (App.instance.chainType == "Mainnet") {
                                chainId = ChainId.OLYMPUS_MAINNET.toString()
                            } else {
                                chainId = ChainId.OORT_TESTNET.toString()
                            }
                            val result = ethTransaction.signTransaction(
                                chainId,
                                password, wallet
                            )

                            // Passes the raw signed transaction, with recipient and amount
                            // alongside, for the view model to submit.
                            vm.bscTransfer(
                                result.signedTx,
                                toAddress,
                                bscAmount.toString()
                            )
                        } else {


                            // A contract token uses web3j to encode a call to transfer(address,
                            // uint256) returning bool. The transaction goes to the contract
                            // address with zero value and the encoded call as data.
                            val inputParameters: MutableList<Type<*>> = ArrayList()
                            val outputParameters: MutableList<TypeReference<*>> = ArrayList()
                            val address: Address = Address(toAddress)
                            val tokenValue: Uint256 = Uint256(bscAmount)

                            inputParameters.add(address)
                            inputParameters.add(tokenValue)

                            val typeReference: TypeReference<Bool> = object : TypeReference<Bool>() {}
                            outputParameters.add(typeReference)
                            val function: Function = Function("transfer", inputParameters, outputParameters)
                            val input: String = FunctionEncoder.encode(function)

                            val ethTransaction = EthereumTransaction(
                                nonce.toBigInteger(),
                                gasPrice,
                                gasLimit,
                                vm.contractAddress,
                                BigInteger.ZERO,
                                input
                            )
                            val chainId: String
                            if (App.instance.chainType == "BSC") {
                                chainId = ChainId.BSC_MAINNET.toString()
                            } else if (App.instance.chainType == "Mainnet") {
                                chainId = ChainId.OLYMPUS_MAINNET.toString()
                            } else {
                                chainId = ChainId.OORT_TESTNET.toString()
                            }
                            val result = ethTransaction.signTransaction(
                                chainId,
                                password, wallet
                            )

                            // The recipient here is the person receiving the token, even though
                            // the signed transaction itself is addressed to the contract.
                            vm.bscTransfer(
                                result.signedTx,
                                toAddress,
                                bscAmount.toString()
                            )
                        }
                    } catch (e: TokenException) {
                        var msg: String = if (e.message == "password_incorrect") {
                            getString(R.string.fragment_buy_wallet_invalid_password)
                        } else {
                            e.message.toString()
                        }
                        ToastUtil.show(msg)
                    }
                }
            })
        dialog.show(supportFragmentManager, "")
        window.decorView.postDelayed({
            vm.isLoad = false
        }, 500)

    }

    /**
     * Runs on the main thread because it writes to a view. Setting the text fires the recipient
     * watcher, which rechecks the send button and own-address hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferSelectAddressBookEvent(event: TransferSelectAddressBookEvent) {
        binding.etToAddress.setText(event.address)
    }

    /**
     * Matches the register call in initViewBinding, so events stop reaching a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

}
