/*
 * Runs the screen for sending an NFT from a stored wallet to another address, and for signing and
 * submitting that transfer. initData reads the NFT record and the wallet rows and fills the view
 * model, getData asks it for fee and balances, and observeViewModel routes the results into fields
 * and labels. The send button checks address, fee and balances, then goes one of two ways. For
 * BSC, Ascraeus and Mainnet it asks for a nonce and signs a safeTransferFrom contract call
 * locally; for other chains it asks for a hash to sign and sends the signature. Fee type, default
 * gas limit, captured amount and vm.isLoad are shared between the click handler, the fee labels
 * and the password callbacks.
 */
package com.taltania.app.ui.nft

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.nft.Record
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.trans.GenerateHash
import com.taltania.app.bean.trans.TransferBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityNftTransferBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.TransferSelectAddressBookEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.token.detail.TransDetailActivity
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.SpaceFilter
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigInteger
import org.bitcoinj.core.AddressFormatException
import org.bitcoinj.core.Base58
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.Wallet
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.address.MCPAddressCreator
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
import org.elverex.tokencore.wallet.transaction.TxSignResult
import org.elverex.tokencore.wallet.validators.ETHAddressValidator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.DynamicBytes
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.generated.Uint256

class NFTTransferActivity : BaseActivity<NFTTransferViewModel>() {

    private lateinit var binding: ActivityNftTransferBinding
    /**
     * Database id of the TokenBean passed as "DATA"; it is forwarded to TransDetailActivity once a
     * transfer hash arrives.
     */
    private var tokenBeanId: Long = 1
    /**
     * Id of the WalletBean that owns the token; getMain filters on it, so initData assigns it
     * before calling getMain.
     */
    private var walletBeanId: Long = 1
    /**
     * Main-coin balance in smallest units, set from vm.balance; zero, or less than the computed
     * fee, blocks sending.
     */
    private var bigBalance = BigInteger.ZERO
    private var decimals = 18
    private var displayDecimals = 4
    private var transDecimals = 12

    /**
     * Decimals and symbol used to format every fee label; they come from the wallet's main-coin
     * row, not the NFT.
     */
    private var feeDecimals = 18
    private var feeTokenName = ""
    private var tokenName = ""

    /**
     * Analytics values sent by setSuccess: wallet kind ("ID" or "other") and the optional
     * "EVENT_PATH" extra.
     */
    private var eventType = ""
    private var eventMethod = ""
    /**
     * Copies of the NFT held, as a decimal integer string parsed with BigInteger; it caps the
     * amount field and is the "All" value.
     */
    private var nftBalance = ""

    private val vm: NFTTransferViewModel by viewModels()
    /**
     * One dialog instance reused by setLoading for every show and dismiss.
     */
    private val loadingDialog: LoadingDialog = LoadingDialog.newInstance()
    /**
     * Set in initData; both password callbacks use it to find the wallet for signing.
     */
    private lateinit var walletId: String
    /**
     * One of "slow", "average", "fast" or "custom"; picks gas limit and gas price both when
     * checking the fee and when signing.
     */
    private var currentFeeType = "average"
    /**
     * Amount captured when send is pressed on the contract-call path; it becomes the ERC1155 value
     * and is passed to bscTransfer.
     */
    private var bscAmount = BigInteger.ZERO
    /**
     * Set by initData: 100000 on BSC and 300000 on Ascraeus or Mainnet. On BSC, fast uses 100000 ×
     * 1.2 = 120000 and slow uses 100000 × 0.9 = 90000.
     */
    private var defaultGasLimit = 100000

    /**
     * Registers for EventBus first so address-book picks are delivered. The binding is inflated
     * before initData writes to views, and getData runs last, after initData has filled the
     * view-model fields it needs.
     */
    override fun initViewBinding() {
        EventBus.getDefault().register(this);
        binding = ActivityNftTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Optional extra; when it is absent, eventMethod stays empty in the analytics bundle.
        intent.getStringExtra("EVENT_PATH")?.let {
            eventMethod = it
        }
        initData(intent)
        initView()
        initEditListener()
        getData()
    }

    /**
     * When the activity is reused, it reloads the record and fees but does not rerun initView or
     * initEditListener, because those listeners are already attached.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initData(intent)
        getData()
    }

    /**
     * Clears the fee label and resets vm.fee to 0, so the send button refuses to continue until a
     * fresh fee arrives.
     */
    fun getData() {
        binding.tvFee.text = ""
        vm.fee.value = 0
        // Branches on the app-wide chain type, while fee math elsewhere branches on the wallet's
        // vm.chainType. The EVM-style branch does not refetch the NFT balance, so nftBalance keeps
        // the value from the intent record.
        if (App.instance.chainType == "BSC" || App.instance.chainType == "Ascraeus" || App.instance.chainType == "Mainnet") {
            vm.getNetworkRpcFee()
            vm.getBSCBalance()
        } else {
            vm.getHandingFee()
            vm.getBalance_2()
            vm.getNFTBalance()
        }
    }


    // 初始化数据 //
    fun initData(intent: Intent) {
        // On first launch the address watcher is not attached yet, so this prefill runs no checks;
        // on onNewIntent it triggers checkCommit and checkOwn.
        intent.getStringExtra("ADDRESS")?.let {
            if (!TextUtils.isEmpty(it)) {
                binding.etToAddress.setText(it)
            }
        }

        val nftToken = Gson().fromJson(intent.getStringExtra("JSON"), Record::class.java)
        var image = nftToken.image
        if (!nftToken.avatar.isNullOrEmpty()) {
            image = nftToken.avatar ?: ""
        }else if(nftToken.image.isNullOrEmpty() && !nftToken.cid.isNullOrEmpty()) {
            image ="ipfs://${nftToken.cid}"
        }
        // A balance above 1, e.g. "5", shows the stacked three-image layout and the amount input.
        // A balance of 1 or less shows one image, fixes the amount to "1" and hides the input. The
        // balance must be a numeric string.
        if(BigInteger(nftToken.balance).compareTo(BigInteger.ONE)>0){
            binding.flIcon.visibility = View.VISIBLE
            binding.ivIcon.visibility = View.GONE
            binding.llInput.visibility = View.VISIBLE
            ImageLoader.loadNFTImage(
                this@NFTTransferActivity, image, binding.ivIcon1
            )
            ImageLoader.loadNFTImage(
                this@NFTTransferActivity, image, binding.ivIcon2
            )
            ImageLoader.loadNFTImage(
                this@NFTTransferActivity, image, binding.ivIcon3
            )
        }else{
            binding.flIcon.visibility = View.GONE
            binding.ivIcon.visibility = View.VISIBLE
            ImageLoader.loadNFTImage(
                this@NFTTransferActivity, image, binding.ivIcon
            )
            // Pre-filling "1" lets checkCommit enable the button without user input when only one
            // copy exists.
            binding.etAmount.setText("1")
            binding.llInput.visibility=View.GONE
        }

        // If the name is empty or just repeats the token id, it becomes symbol and id, e.g. symbol
        // ABC with tokenId 7 shows "ABC #7".
        var name = nftToken.name
        if(name.isNullOrEmpty() || name == nftToken.tokenId){
            name = "${nftToken.symbol} #${nftToken.tokenId}"
        }
        binding.tvName.text = name
        binding.tvTokenId.text = nftToken.description
        nftBalance = nftToken.balance

        // The default id is 0. Both lookups need an existing row: when greenDAO's unique() returns
        // null, the non-null casts fail.
        intent.getLongExtra("DATA", 0).let {
            tokenBeanId = it
            val tokenBean = DaoHelper.instance.tokenBeanDao.queryBuilder()
                .where(TokenBeanDao.Properties.Id.eq(tokenBeanId)).unique() as TokenBean

            val walletBean = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.Id.eq(tokenBean.walletBeanId)).unique() as WalletBean

            eventType = if (walletBean.isIdentity) "ID" else "other"

            walletBeanId = walletBean.id
            // mainContractAddress is the token row's contract, while contractAddress is the NFT's
            // own contract, which becomes the transaction target on the contract-call path.
            vm.address = walletBean.address
            vm.mainContractAddress = tokenBean.contractAddress
            vm.contractAddress = nftToken.contractAddress
            vm.chainType = walletBean.chainType
            vm.nftType = nftToken.type
            vm.tokenId = nftToken.tokenId

            decimals = tokenBean.decimals
            displayDecimals = tokenBean.displayDecimals
            transDecimals = tokenBean.transDecimals

            walletId = walletBean.walletId

            tokenName = tokenBean.tokenName

            // When the token row is itself the main coin, its decimals and name format fees;
            // otherwise getMain looks up the wallet's main coin, which needs walletBeanId assigned
            // above.
            if (tokenBean.contractAddress == "main") {
                feeDecimals = tokenBean.decimals
                feeTokenName = tokenBean.tokenName
            } else {
                getMain().let { main ->
                    feeDecimals = main.decimals
                    feeTokenName = main.tokenName
                }
            }
        }

        // Run explicitly because the address may have been prefilled before the watcher that
        // normally calls checkOwn exists.
        checkOwn()

        // BSC shows the slow/average/fast/custom selector and hides the single fee label. Ascraeus
        // and Mainnet hide the selector and price with a 300000 gas limit. Any other chain hides
        // the selector and treats the fetched fee as the whole fee.
        if (vm.chainType == "BSC") {
            binding.tvFee.visibility = View.GONE
            defaultGasLimit = 100000
            binding.tvMinGasLimit.text = ">=100000"
            binding.etGasLimit.setText(defaultGasLimit.toString())
        } else if (vm.chainType == "Ascraeus" || vm.chainType == "Mainnet") {
            binding.llBscFee.visibility = View.GONE
            defaultGasLimit = 300000
        } else {
            binding.llBscFee.visibility = View.GONE
        }
    }

    // 初始化View //
    fun initView() {
        // Returning false keeps the touch unconsumed, so the scroll view still scrolls after the
        // keyboard is hidden.
        binding.sv.setOnTouchListener { _, _ ->
            KeyBoardUtil.hintKeyBoard(this)
            false
        }

        binding.etToAddress.filters = arrayOf<InputFilter>(SpaceFilter())

        binding.stvHead.setLeftImageViewClickListener {
            finish()
        }

        // No result is read back here; the recipient field is filled by
        // onTransferSelectAddressBookEvent.
        binding.ivAddressBook.onClick(1000) {
            val intent = Intent(this@NFTTransferActivity, AddressBookActivity::class.java)
            intent.putExtra("TYPE", 1)
            startActivity(intent)
        }

        // The amount watcher still runs after this and caps the value at nftBalance.
        binding.btnAll.onClick(1000) {
            binding.etAmount.setText(nftBalance)
        }

        // The spinner is closed after 1000 ms regardless of whether the requests started by
        // getData have finished.
        binding.srl.setOnRefreshListener {
            binding.srl.finishRefresh(1000)
            getData()
        }

        // gas fee
        binding.rbSlow.setOnClickListener { showGasSetting("slow") }
        binding.rlSlow.setOnClickListener { showGasSetting("slow") }

        binding.rbAverage.setOnClickListener { showGasSetting("average") }
        binding.rlAverage.setOnClickListener { showGasSetting("average") }

        binding.rbFast.setOnClickListener { showGasSetting("fast") }
        binding.rlFast.setOnClickListener { showGasSetting("fast") }

        binding.rbCustom.setOnClickListener { showGasSetting("custom") }
        binding.rlCustom.setOnClickListener { showGasSetting("custom") }

        // An empty field or a value under defaultGasLimit shows the ">=" hint. Values over
        // 10000000 are clamped, and that setText re-enters this watcher once, which then leaves
        // 10000000 as is.
        binding.etGasLimit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etGasLimit.text.toString().trim().isEmpty()) {
                    binding.tvMinGasLimit.visibility = View.VISIBLE
                } else {
                    if (binding.etGasLimit.text.toString().toLong() < defaultGasLimit) {
                        binding.tvMinGasLimit.text = ">=${defaultGasLimit}"
                        binding.tvMinGasLimit.visibility = View.VISIBLE
                    } else {
                        binding.tvMinGasLimit.visibility = View.GONE
                    }
                    if (binding.etGasLimit.text.toString().toLong() > 10000000)
                        binding.etGasLimit.setText("10000000")
                }

                showCustomFee()
            }
        })
        // Gwei is parsed as a decimal, so fractions are allowed, and anything above 6000 is reset
        // to 6000. As with gas limit, the custom fee label is recomputed on every edit.
        binding.etGwei.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etGwei.text.toString().isNotEmpty()) {
                    if (binding.etGwei.text.toString().toDouble() > 6000) {
                        binding.etGwei.setText("6000")
                    }
                }
                showCustomFee()
            }
        })

        // vm.isLoad blocks repeated sends while a request is in progress; the password dialogs
        // clear it 500 ms after opening.
        binding.btnSend.onClick(1000) {
            if (vm.isLoad) return@onClick
            val amount = binding.etAmount.text.toString().trim()
            val to = binding.etToAddress.text.toString().trim()
            // MCP addresses must start with "mcp", and the remainder must decode as Base58 with a
            // valid checksum; any failure shows the chain-specific address message.
            if (App.instance.chainType == "MCP") {
                if (to.indexOf("mcp") != 0) {
                    showErrAddressMsg()
                    return@onClick
                }

                try {
                    Base58.decodeChecked(to.substring(3))
                } catch (e: AddressFormatException) {
                    showErrAddressMsg()
                    return@onClick
                }
            } else {
                // Non-MCP addresses must first pass the hex check, then the ETH address validator,
                // which reports failure by throwing TokenException.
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
            // A zero fee means none has arrived yet; the handler requests it again through
            // getHandingFee and stops this attempt.
            if (vm.fee.value == 0L) {
                vm.getHandingFee()
                ToastUtil.show(getString(R.string.failed_handing_fee))
                return@onClick
            }
            if (bigBalance == BigInteger.ZERO) {
                ToastUtil.show(getString(R.string.insufficient_balance))
                return@onClick
            }

            // Total fee in the main coin's smallest units. For BSC average at 5 gwei: 5000000000 ×
            // 100000 = 5×10^14. Custom converts the gwei text with 9 decimals, e.g. "5" becomes
            // 5000000000, and multiplies by the gas-limit field, first refilling either field if
            // it is empty.
            val bigFee = if (vm.chainType == "BSC") {
                // bsc
                when (currentFeeType) {
                    // Custom 自定义的
                    "custom" -> {
                        if (binding.etGwei.text.toString().isEmpty()) {
                            binding.etGwei.setText(BalanceUtil.getNum(vm.fee.value.toString(), 9))
                        }
                        if (binding.etGasLimit.text.toString().isEmpty()) {
                            binding.etGasLimit.setText(defaultGasLimit.toString())
                        }
                        val gwei = BalanceUtil.getBigInteger(binding.etGwei.text.toString(), 9)!!
                        gwei.multiply(BigInteger(binding.etGasLimit.text.toString()))
                    }
                    // Fast
                    "fast" -> {
                        val gasLimit = (defaultGasLimit * 1.2).toInt()
                        BigInteger(vm.fee.value.toString()).multiply(
                            BigInteger(
                                gasLimit.toString()
                            )
                        )
                    }
                    // Slow
                    "slow" -> {
                        val gasLimit = (defaultGasLimit * 0.9).toInt()
                        BigInteger(vm.fee.value.toString()).multiply(BigInteger(gasLimit.toString()))
                    }
                    // 默认 Average
                    else -> {
                        BigInteger(vm.fee.value.toString()).multiply(
                            BigInteger(
                                defaultGasLimit.toString()
                            )
                        )
                    }
                }
            } else if(vm.chainType == "Ascraeus" || vm.chainType == "Mainnet"){
                BigInteger(vm.fee.value.toString()).multiply(
                    BigInteger(
                        defaultGasLimit.toString()
                    )
                )
            } else {
                // 其他链
                BigInteger(vm.fee.value.toString())
            }

            // The main-coin balance must cover the fee, since the NFT transfer itself moves no
            // coin value.
            if (bigBalance < bigFee) {
                ToastUtil.show(getString(R.string.insufficient_miner_fees))
                return@onClick
            }
            // The amount must not exceed copies held. The EVM-style path stores it and asks for a
            // nonce, which arrives through vm.nonce, getNonce and confirmPwdBSCDialog. Other
            // chains request a hash, which comes back through vm.generateHash, generateHash and
            // confirmPwdDialog.
            if (BigInteger(nftBalance) >= BigInteger(amount)) {
                if (vm.chainType == "BSC" || vm.chainType == "Ascraeus" || vm.chainType == "Mainnet") {
                    bscAmount =  BigInteger(amount)
                    vm.getNonce_2()
                } else {
                    vm.generateHash(to, amount)
                }
            } else {
                ToastUtil.show(getString(R.string.insufficient_balance))
            }

        }
    }

    // gas设置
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
                // Choosing custom overwrites any earlier custom entries with the current network
                // price in gwei and the default gas limit.
                binding.etGwei.setText(BalanceUtil.getNum(vm.fee.value.toString(), 9))
                binding.etGasLimit.setText(defaultGasLimit.toString())
            }
        }
        currentFeeType = type
    }

    /**
     * Needs both fields. The fee is gwei × gas limit formatted with feeDecimals, e.g. "5" gwei ×
     * 100000 = 5×10^14 units, shown as 0.0005 with 18 decimals.
     */
    fun showCustomFee() {
        if (binding.etGasLimit.text.toString().isNotEmpty() && binding.etGwei.text.toString().isNotEmpty()) {
            val gwei = BalanceUtil.getBigInteger(binding.etGwei.text.toString(), 9)!!
            if (gwei.toLong() >= BigInteger(vm.fee.value.toString()).multiply(BigInteger("2")).toLong()) {
                binding.tvCustomSec.text = getString(R.string.activity_nft_transfer_1)
            } else if (gwei.toLong() >= BigInteger(vm.fee.value.toString()).toLong()) {
                binding.tvCustomSec.text = getString(R.string.activity_nft_transfer_1)
            } else {
                binding.tvCustomSec.text = getString(R.string.activity_nft_transfer_1)
            }

            val fee = gwei.multiply(BigInteger(binding.etGasLimit.text.toString()))
            binding.tvCustom.text = "${BalanceUtil.getNum(fee.toString(), feeDecimals)} $feeTokenName"
        } else {
            binding.tvCustom.text = "-- BNB"
            binding.tvCustomSec.text = "--"
        }
    }

    /**
     * Observer for vm.fee, a price per gas unit on EVM-style chains. On BSC the three labels use
     * limits 90000, 100000 and 120000, and custom starts equal to average. Ascraeus and Mainnet
     * show fee × 300000; other chains show the fee itself.
     */
    fun setFee(fee: Long) {
        if(vm.chainType == "BSC"){
            val slowGasLimit = (defaultGasLimit * 0.9).toInt()
            val fastGasLimit = (defaultGasLimit * 1.2).toInt()

            val slowGwei = BigInteger(fee.toString()).multiply(BigInteger(slowGasLimit.toString()))
            val avgGwei = BigInteger(fee.toString()).multiply(BigInteger(defaultGasLimit.toString()))
            val fastGwei = BigInteger(fee.toString()).multiply(BigInteger(fastGasLimit.toString()))
            binding.tvSlow.text = "${BalanceUtil.getNum(slowGwei.toString(), feeDecimals)} ${feeTokenName}"
            binding.tvAverage.text = "${BalanceUtil.getNum(avgGwei.toString(), feeDecimals)} ${feeTokenName}"
            binding.tvFast.text = "${BalanceUtil.getNum(fastGwei.toString(), feeDecimals)} ${feeTokenName}"
            binding.tvCustom.text = "${BalanceUtil.getNum(avgGwei.toString(), feeDecimals)} ${feeTokenName}"
            // Refilling both custom fields fires their watchers, so the custom label is recomputed
            // from these values.
            binding.etGwei.setText(BalanceUtil.getNum(vm.fee.value.toString(),9))
            binding.etGasLimit.setText(defaultGasLimit.toString())
        } else if(vm.chainType == "Ascraeus" || vm.chainType == "Mainnet"){
            val avgGwei = BigInteger(fee.toString()).multiply(BigInteger(defaultGasLimit.toString()))
            binding.tvFee.text = "${BalanceUtil.getNum(avgGwei.toString(), feeDecimals)} ${feeTokenName}"
        } else {
            binding.tvFee.text = "${BalanceUtil.getNum(fee.toString(), feeDecimals)} ${feeTokenName}"
        }
    }

    /**
     * The wallet's main-coin row, found by wallet id and the "main" contract marker; as with
     * initData, it needs exactly one match for the cast to succeed.
     */
    fun getMain(): TokenBean {
        return DaoHelper.instance.tokenBeanDao.queryBuilder()
            .where(
                TokenBeanDao.Properties.WalletBeanId.eq(walletBeanId),
                TokenBeanDao.Properties.ContractAddress.eq("main")
            )
            .unique() as TokenBean
    }

    /**
     * Picks the chain name from the app-wide chain type and formats it into the address error
     * message.
     */
    fun showErrAddressMsg() {
        val chainName = if (App.instance.chainType == "MCP") "Dome-A" else "Huygens"
        ToastUtil.show(getString(R.string.activity_add_book_1, chainName))
    }

    // 初始化输入框监听（判断是按钮能否点击） //
    fun initEditListener() {
        binding.etToAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkCommit()
                checkOwn()
            }
        })
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // "0" becomes "1". A value above nftBalance is replaced by nftBalance, e.g. typing
                // 5 with 3 held gives 3. Each setText re-enters this watcher, and the second pass
                // changes nothing.
                if (s.toString() == "0") {
                    binding.etAmount.setText("1")
                    binding.etAmount.setSelection(1)
                }
                if (s.toString().isNotEmpty()) {
                    if (BigInteger(s.toString()) > BigInteger(nftBalance)) {
                        binding.etAmount.setText(nftBalance)
                        binding.etAmount.setSelection(nftBalance.length)
                    }
                }
                checkCommit()
            }
        })
    }

    /**
     * Exact string match after trimming, so an address differing only in letter case does not show
     * the own-address notice.
     */
    fun checkOwn() {
        if (TextUtils.equals(vm.address, binding.etToAddress.text.toString().trim())) {
            binding.tvOwn.visibility = View.VISIBLE
        } else {
            binding.tvOwn.visibility = View.GONE
        }
    }

    /**
     * Send is enabled only with a non-empty recipient and an amount above zero; otherwise it is
     * greyed out.
     */
    fun checkCommit() {
        if (binding.etToAddress.text.toString().trim().isEmpty()
            || binding.etAmount.text.toString().trim().isEmpty()
            || BigInteger(binding.etAmount.text.toString().trim()) <= BigInteger.ZERO
        ) {
            binding.btnSend.isEnabled = false
            binding.btnSend.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
            return
        }
        binding.btnSend.isEnabled = true
        binding.btnSend.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
    }

    fun isMain(): Boolean {
        return vm.contractAddress == "main"
    }

    fun toBytes(str: String?): ByteArray {
        if (str != null && str.trim { it <= ' ' } != "") {
            val bytes = ByteArray(str.length / 2)
            for (i in 0 until str.length / 2) {
                val subStr = str.substring(i * 2, i * 2 + 2)
                bytes[i] = subStr.toInt(16).toByte()
            }
            return bytes
        }

        return byteArrayOf()
    }

    /**
     * Path for chains that sign a server-prepared hash. The entered password exports the private
     * key: MCP signs with MCPAddressCreator, others with EthereumSign. Amount and recipient are
     * re-read from the fields when the callback runs.
     */
    fun confirmPwdDialog(hash: String) {
        WalletPasswordDialog.newInstance(ExportType.Transfer, object : CallbackListener<String> {
            override fun callback(result: String) {
                try {
                    val wallet = WalletManager.mustFindWalletById(walletId)
                    val prv = wallet.exportPrivateKey(result)

                    val hex = if (vm.chainType == "MCP") {
                        MCPAddressCreator().sign(prv, hash)
                    } else {
                        EthereumSign.signTransfer(hash, prv)
                    }
                    val amount = binding.etAmount.text.toString().trim()
                    val address = binding.etToAddress.text.toString().trim()

                    vm.transfer(address, amount, hex)
                } catch (e: TokenException) {
                    val msg = if (e.message.equals("password_incorrect")) {
                        getString(R.string.fragment_buy_wallet_invalid_password)
                    } else {
                        e.message.toString()
                    }
                    ToastUtil.show(msg)
                }
            }
        }).show(supportFragmentManager, "")
        // Runs when the dialog is shown, not when it closes, so sending re-enables after 500 ms
        // whatever the password outcome.
        window.decorView.postDelayed(Runnable {
            vm.isLoad = false
        }, 500)
    }

    /**
     * Contract-call path. The gas price and limit mirror the fee branches of the send click, so
     * the signed transaction matches the fee that was checked. Custom values apply only on BSC;
     * Ascraeus and Mainnet use vm.fee with 300000.
     */
    fun confirmPwdBSCDialog(nonce: String) {
        WalletPasswordDialog.newInstance(ExportType.Transfer, object : CallbackListener<String> {
            override fun callback(result: String) {
                try {
                    val gasPrice = if (vm.chainType == "BSC" && currentFeeType == "custom") {
                        BalanceUtil.getBigInteger(binding.etGwei.text.toString(), 9)!!
                    } else {
                        BigInteger(vm.fee.value.toString())
                    }
                    val gasLimit = if (vm.chainType == "BSC") {
                        when (currentFeeType) {
                            "custom" -> BigInteger(binding.etGasLimit.text.toString())
                            "fast" -> BigInteger((defaultGasLimit * 1.2).toInt().toString())
                            "slow" -> BigInteger((defaultGasLimit * 0.9).toInt().toString())
                            else -> BigInteger(defaultGasLimit.toString())
                        }
                    } else {
                        BigInteger(defaultGasLimit.toString())
                    }

                    val toAddress = binding.etToAddress.text.toString().trim()

                    val wallet: Wallet? = WalletManager.mustFindWalletById(walletId)
                    // Encodes safeTransferFrom(from, to, tokenId), adding the amount and a bytes
                    // argument for ERC1155. web3j builds the selector from the name and input
                    // types only, so the Bool output reference does not change the encoded data.
                    val functionName = "safeTransferFrom"
                    val inputParameters: MutableList<Type<*>> = mutableListOf()
                    val outputParameters: MutableList<TypeReference<*>?> = mutableListOf()
                    val fromAddress = Address(vm.address)
                    val toAddr = Address(toAddress)
                    val uint256 = Uint256(BigInteger(vm.tokenId))
                    inputParameters.add(fromAddress)
                    inputParameters.add(toAddr)
                    inputParameters.add(uint256)

                    if(vm.nftType=="ERC1155"){
                        val tokenValue = Uint256(bscAmount)
                        inputParameters.add(tokenValue)
                        inputParameters.add(DynamicBytes(NumericUtil.hexToBytes("0")))
                    }

                    val typeReference: TypeReference<Bool?> = object : TypeReference<Bool?>() {}
                    outputParameters.add(typeReference)
                    val function = Function(functionName, inputParameters, outputParameters)
                    val data: String = FunctionEncoder.encode(function)

                    // sign transaction
                    val ethTransaction = EthereumTransaction(
                        BigInteger(nonce), gasPrice, gasLimit, vm.contractAddress, BigInteger.ZERO, data
                    )
                    // The chain id follows the app-wide chain type: BSC and Mainnet get their own
                    // ids, and any other value, Ascraeus included, gets OORT_TESTNET.
                    val chainId = if(App.instance.chainType=="BSC") {
                        ChainId.BSC_MAINNET.toString()
                    }else if(App.instance.chainType=="Mainnet"){
                        ChainId.OLYMPUS_MAINNET.toString()
                    }else{
                        ChainId.OORT_TESTNET.toString()
                    }

                    val signResult: TxSignResult = ethTransaction.signTransaction(chainId, result, wallet)

                    vm.bscTransfer(signResult.signedTx, toAddress, bscAmount.toString())

                } catch (e: TokenException) {
                    val msg = if (e.message.equals("password_incorrect")) {
                        getString(R.string.fragment_buy_wallet_invalid_password)
                    } else {
                        e.message.toString()
                    }
                    ToastUtil.show(msg)
                }
            }
        }).show(supportFragmentManager, "")
        window.decorView.postDelayed(Runnable {
            vm.isLoad = false
        }, 500)
    }

    /**
     * Connects every view-model output to its handler; both signing flows start only from the
     * nonce and generateHash observers.
     */
    override fun observeViewModel() {
        observe(vm.fee, ::setFee)
        observe(vm.loading, ::setLoading)
        observe(vm.success, ::setSuccess)
        observe(vm.errorMsg, ::showErrorMsg)
        observe(vm.generateHash, ::generateHash)
        observe(vm.transferHash, ::transferHash)
        observe(vm.balance, ::getBalance)
        observe(vm.nftBalance, ::getNFTBalance)
        observe(vm.nonce, ::getNonce)
    }

    private fun getNonce(nonce: String) {
        confirmPwdBSCDialog(nonce)
    }

    private fun generateHash(hash: GenerateHash) {
        confirmPwdDialog(hash.hash)
    }

    /**
     * Opens the detail screen with the token row id, the transfer id and the NFT flag; this screen
     * stays open until setSuccess finishes it.
     */
    private fun transferHash(hash: TransferBean) {
        val intent = Intent(this@NFTTransferActivity, TransDetailActivity::class.java)
        intent.putExtra("DATA", tokenBeanId)
        intent.putExtra("TRANS_ID", hash.transId)
        intent.putExtra("IS_NFT", true)
        startActivity(intent)
    }

    /**
     * Expects a decimal integer string in smallest units.
     */
    private fun getBalance(balance: String) {
        bigBalance = BigInteger(balance)
    }

    /**
     * A fresh NFT balance replaces the cap used by the amount watcher and the "All" button.
     */
    private fun getNFTBalance(balance: String) {
        nftBalance = balance
    }

    private fun setLoading(loading: Boolean) {
        if (loading) loadingDialog.show(supportFragmentManager, "")
        else loadingDialog.dismiss()
    }

    /**
     * Only a true value acts: it logs the transfer event with currency, wallet kind and entry
     * path, then shows a success toast and closes.
     */
    private fun setSuccess(success: Boolean) {
        if (!success) return
        val bundle = Bundle()
        bundle.putString("currency", tokenName)
        bundle.putString("type", eventType)
        bundle.putString("method", eventMethod)
        logEvent(AnalyticsEnum.transfer,bundle)
        ToastUtil.show(getString(R.string.fragment_buy_success), ToastUtil.ToastType.Success)
        finish()
    }

    private fun showErrorMsg(errorMsg: String) {
        ToastUtil.show(errorMsg)
    }

    /**
     * Delivered on the main thread, so the field can be set directly; this triggers the recipient
     * watcher's checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferSelectAddressBookEvent(event: TransferSelectAddressBookEvent) {
        binding.etToAddress.setText(event.address)
    }


    /**
     * Pairs with the registration in initViewBinding so the destroyed activity receives no further
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
