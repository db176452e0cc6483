/*
 * Runs a two-step sell of an existing market order: step 1 picks a deposit wallet on the
 * "Ascraeus" chain and checks its balance against the order amount plus gas, and step 2 picks a
 * receive wallet on the "BSC" chain and submits the sale. The activity drives MarketsSellViewModel
 * and reacts to its LiveData. Fee loading feeds setFee, which asks for the balance, which feeds
 * getBalance, which updates insufficientBalance and calls checkCommit to enable the step buttons.
 * Pressing sell requests a nonce, then asks for the wallet password, signs a transfer and sends a
 * signed JWT through vm.sellOrder. A sell result then broadcasts the stored signed transfer, and
 * the resulting hash resets the screen and closes it. currentStep, walletId, receiveAddress and
 * the stored transaction fields are the state these callbacks share.
 */
package com.taltania.app.ui.markets.sell

import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.markets.MarketsOrderDetail
import com.taltania.app.bean.markets.MarketsRecords
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityMarketsSellBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.ConfirmType
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.event.MarketsFragmentEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.MD5Utils
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.SelectChainTokenBottomSheetDialog
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Date
import org.elverex.tokencore.wallet.Wallet
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
import org.greenrobot.eventbus.EventBus

class MarketsSellActivity : BaseActivity<MarketsSellViewModel>() {

    private lateinit var binding: ActivityMarketsSellBinding
    private val vm: MarketsSellViewModel by viewModels()
    private val loadingDialog: LoadingDialog = LoadingDialog.newInstance()
    /**
     * Gas limit used both for the displayed gas fee in setFee and for the transaction signed in
     * confirmPwdBSCDialog, so the shown fee matches what is signed.
     */
    private var defaultGasLimit = 21000
    /**
     * Either 1 (deposit wallet and gas) or 2 (receive wallet); wallet picking, refresh, progress
     * and button enabling all branch on it.
     */
    private var currentStep = 1
    /**
     * Only the value 1, set by getBalance, lets checkCommit enable the step-1 button.
     */
    private var insufficientBalance = 0 // 0=Initialize 1=Sufficient 2=Insufficient
    private var receiveAddress = ""
    /**
     * walletId of the wallet picked in step 1; confirmPwdBSCDialog loads that wallet by this id to
     * sign.
     */
    private var walletId = ""
    /**
     * Signed raw transfer kept from password confirmation until getSellResult broadcasts it.
     */
    private var tranSignedTx = ""
    /**
     * Deposit amount in raw units with 18 decimals, set when signing and reused as the transfer
     * value in getSellResult.
     */
    private var tranTotalCCNA = BigInteger.ZERO

    override fun initViewBinding() {
        binding = ActivityMarketsSellBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order arrives as JSON in the "DATA" extra and is parsed into a
        // MarketsRecords.Record.
        val data = intent.getStringExtra("DATA")
        val orderDetail = Gson().fromJson(data, MarketsRecords.Record::class.java)

        binding.tvOrderId.text = orderDetail.orderNo
        binding.tvBuyerAddress.text = EllipsizeUtil.cutOffAddress(orderDetail.address, 10)

        // Amounts are shown with up to 6 decimals and prices with 2, both rounded half up; later
        // steps parse these rounded texts back, so they compute on the rounded values.
        val df = DecimalFormat("#.######")
        df.decimalFormatSymbols = App.getInstance().dfs
        df.roundingMode = RoundingMode.HALF_UP

        val dfPrice = DecimalFormat("#.##")
        dfPrice.decimalFormatSymbols = App.getInstance().dfs
        dfPrice.roundingMode = RoundingMode.HALF_UP
        binding.tvPrice.text = dfPrice.format(BigDecimal(orderDetail.price))
        binding.tvReceivePrice.text = dfPrice.format(BigDecimal(orderDetail.price))
        binding.tvAmount.text = df.format(BigDecimal(orderDetail.ccnAmount))
        binding.tvReceiveAmount.text = df.format(BigDecimal(orderDetail.ccnAmount))
        binding.tvDepositSubTotal.text = df.format(BigDecimal(orderDetail.ccnAmount))

        // The gas price must load before the total can be shown; the result arrives in setFee.
        vm.getOORTRpcFee()

        // Each bar starts at 10 for its step, and checkCommit raises it to 100 once that step's
        // wallet is chosen.
        binding.hpb1.max = 100
        binding.hpb1.progress = 10.0
        binding.hpb2.max = 100
        binding.hpb2.progress = 0.0

        // Both wallet rows load the wallet list, and getWalletBeanDataList then filters it by the
        // current step's chain.
        binding.llDepositWallet.onClick {
            vm.getWalletBeanList()
            setFocusBg()
        }
        binding.llReceiveWallet.onClick {
            vm.getWalletBeanList()
            setFocusBg()
        }
        // Returns to step 1 without clearing the receive wallet, so coming back to step 2 keeps
        // it.
        binding.llPrevious.onClick {
            currentStep = 1
            binding.llFirst.visibility = View.VISIBLE
            binding.llSecond.visibility = View.GONE

            binding.llFirstBtn.visibility = View.VISIBLE
            binding.llSecondBtn.visibility = View.GONE
            binding.hpb2.progress = 0.0
        }
        // Moves to step 2 and fills the receive summary, then checkCommit sets the sell button
        // from the receive wallet.
        binding.btnReceiveUsdt.onClick {
            currentStep = 2
            binding.hpb2.progress = 10.0
            binding.llFirst.visibility = View.GONE
            binding.llSecond.visibility = View.VISIBLE

            binding.llFirstBtn.visibility = View.GONE
            binding.llSecondBtn.visibility = View.VISIBLE

            val amount = binding.tvReceiveAmount.text.toString().trim()
            val price = binding.tvReceivePrice.text.toString().trim()
            // Subtotal is amount times price and the fee is 0.15% of it: amount 100 at price 2
            // gives subtotal 200, fee 0.3, and 199.7 shown as what the user gets (4 decimals).
            val subTotal = BigDecimal(amount).multiply(BigDecimal(price))
            val transFee = BigDecimal(amount).multiply(BigDecimal(price)).multiply(BigDecimal("0.0015"))
            val df = DecimalFormat("#.####")
            df.decimalFormatSymbols = App.getInstance().dfs
            binding.tvReceiveSubTotal.text = df.format(subTotal)
            val youWillGet = subTotal.subtract(transFee)
            binding.tvYouWillGet.text = df.format(youWillGet)

            checkCommit()
        }
        // The click is throttled to 1000 ms and ignored while vm.isLoad is set; the nonce result
        // continues in getNonce.
        binding.btnSellCcna.onClick(1000) {
            if (vm.isLoad) return@onClick
            vm.getNonce()
        }
        // The header back button and the system back button both go through the exit confirmation.
        binding.stvHead.setLeftImageViewClickListener {
            showConfirm()
        }
        // Pull-to-refresh reloads the gas price only in step 1; in step 2 it just stops the
        // refresh animation.
        binding.srl.setOnRefreshListener {
            if (currentStep == 1){
                vm.getOORTRpcFee(false)
            }else {
                binding.srl.finishRefresh()
            }
        }
        // This icon is shown only after a gas price load failed with no fee loaded yet, and it
        // retries the load.
        binding.ivGasFeeRef.onClick(1000){
            vm.getOORTRpcFee(false)
        }
    }

    override fun onBackPressed() {
        showConfirm()
    }

    /**
     * The activity finishes only when the dialog reports false; a true result keeps the user on
     * the sell screen.
     */
    fun showConfirm() {
        ConfirmDialog.newInstance(ConfirmType.ExitSellOrder,
            object : CallbackListener<Boolean> {
                override fun callback(bool: Boolean) {
                    if (!bool) {
                        finish()
                    }
                }
            }).show(supportFragmentManager, "")
    }

    override fun observeViewModel() {
        observe(this, vm.walletBeanList, ::getWalletBeanDataList)
        observe(this, vm.errorMsg, ::showErrorMsg)
        observe(this, vm.errorGasMsg, ::showGasErrorMsg)
        observe(this, vm.loading, ::setLoading)
        observe(this, vm.success, ::setSuccess)
        observe(this, vm.transferHash, ::transferHash)
        observe(this, vm.orderDetail, ::setOrderDetail)
        observe(this, vm.fee, ::setFee)
        observe(this, vm.nonce, ::getNonce)
        observe(this, vm.balance, ::getBalance)
        observe(this, vm.sellResult, ::getSellResult)
    }

    /**
     * Builds the wallet picker for the current step, preselects the wallet whose address and chain
     * match the one already chosen, and passes an empty id when none matches.
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        val bottomSheetDialog = SelectChainTokenBottomSheetDialog(this)

        if (currentStep == 1) {
            bottomSheetDialog.setOnlyShowCurrentChainList("Ascraeus")
            val dbWallet = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(
                    WalletBeanDao.Properties.Address.eq(vm.address),
                    WalletBeanDao.Properties.ChainType.eq("Ascraeus")
                )
                .unique()
            // With no matching stored wallet, an empty id is passed, so no wallet is preselected.
            bottomSheetDialog.setSelectWalletId(dbWallet?.walletId ?: "")
        } else {
            bottomSheetDialog.setOnlyShowCurrentChainList("BSC")
            val dbWallet = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(
                    WalletBeanDao.Properties.Address.eq(receiveAddress),
                    WalletBeanDao.Properties.ChainType.eq("BSC")
                )
                .unique()
            bottomSheetDialog.setSelectWalletId(dbWallet?.walletId ?: "")
        }
        // Choosing a wallet fills the current step's address and then runs checkCommit.
        bottomSheetDialog.setOnItemClickListener(object : RecyclerItemListener<WalletBean> {
            override fun onItemSelected(item: WalletBean) {
                if (currentStep == 1) {
                    binding.tvDepositWalletAddress.text = EllipsizeUtil.cutOffAddress(item.address, 10)
                    vm.address = item.address
                    walletId = item.walletId
                    // Without a loaded gas price, the balance check cannot run yet, so the step
                    // stays marked insufficient and the fee is requested again; setFee then
                    // requests the balance because vm.address is now set.
                    if (vm.fee.value == null) {
                        insufficientBalance = 2
                        binding.tvError.visibility = View.VISIBLE
                        binding.tvError.text = getString(R.string.fragment_buy_err)
                        vm.getOORTRpcFee()
                    } else {
                        insufficientBalance = 0
                        binding.tvError.visibility = View.GONE
                        vm.getOORTBalance()
                    }
                } else {
                    binding.tvReceiveWalletAddress.text = EllipsizeUtil.cutOffAddress(item.address, 10)
                    receiveAddress = item.address
                }
                // Runs right after selection; in step 1 the button stays disabled here because
                // insufficientBalance is not yet 1.
                checkCommit()
            }
        })

        bottomSheetDialog.setTokenList(dataList)
        bottomSheetDialog.build().show()
    }

    /**
     * The hash value is not read; any transfer hash clears the form, posts MarketsFragmentEvent(3)
     * and closes the activity.
     */
    internal fun transferHash(hash: String) {
        initArgs(true)
        finish()
    }

    override fun setBack() {}

    internal fun setSuccess(success: Boolean) {
        if (success) {
            val msg = getString(R.string.fragment_buy_success)
            ToastUtil.show(msg, ToastUtil.ToastType.Success)
        }
    }

    /**
     * Called with the loaded gas price; it shows the gas fee and the total, and then checks the
     * balance when a deposit address is set.
     */
    fun setFee(fee: Long) {
        binding.srl.finishRefresh()
        binding.ivGasFeeRef.visibility = View.GONE
        // Raw gas fee is price times limit, for example a price of 1,000,000,000 gives
        // 1,000,000,000 × 21000 = 21,000,000,000,000 raw units, which BalanceUtil.getNum turns
        // into a display value with 18 decimals.
        val gwei = BigInteger(fee.toString()).multiply(BigInteger(defaultGasLimit.toString()))
        val gasFee = BalanceUtil.getNum(gwei.toString(), 18)
        binding.tvCcnaGasFee.text = gasFee
        // Total to cover is the deposit subtotal plus the gas fee, and getBalance compares the
        // balance against this text.
        val add = BigDecimal(binding.tvDepositSubTotal.text.toString())
            .add(BigDecimal(gasFee))
        binding.tvTotalCcna.text = add.toString()

        // With no deposit wallet chosen yet, the balance is left unchecked until one is picked.
        if (!TextUtils.isEmpty(vm.address)) {
            vm.getOORTBalance()
        }
    }

    internal fun setLoading(isShow: Boolean) {
        if (isShow) {
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Ends any refresh as failed so the pull indicator does not keep spinning.
     */
    internal fun showErrorMsg(errorMsg: String) {
        binding.srl.finishRefresh(false)
        ToastUtil.show(errorMsg)
    }

    /**
     * The retry icon appears only if no gas price was ever loaded; with an earlier fee still
     * present, the old value stays in use.
     */
    internal fun showGasErrorMsg(errorMsg: String) {
        binding.srl.finishRefresh(false)
        if (vm.fee.value == null) {
            binding.ivGasFeeRef.visibility = View.VISIBLE
        }
        ToastUtil.show(errorMsg)
    }

    /**
     * Clears all order, wallet and signing state and returns the UI to step 1 with both buttons
     * disabled; passing true also posts MarketsFragmentEvent(3).
     */
    fun initArgs(toOrder: Boolean = false) {
        vm.isLoad = false
        vm.address = ""
        binding.tvOrderId.text = ""
        binding.tvBuyerAddress.text = ""
        binding.tvAmount.text = ""
        binding.tvPrice.text = ""
        binding.tvCcnaGasFee.text = "--"
        binding.tvDepositSubTotal.text = "--"
        binding.tvTotalCcna.text = "--"
        receiveAddress = ""
        walletId = ""
        tranSignedTx = ""
        tranTotalCCNA = BigInteger.ZERO

        currentStep = 1
        binding.llFirst.visibility = View.VISIBLE
        binding.llSecond.visibility = View.GONE

        binding.llFirstBtn.visibility = View.VISIBLE
        binding.llSecondBtn.visibility = View.GONE

        binding.tvReceiveWalletAddress.text = ""
        binding.tvDepositWalletAddress.text = ""

        binding.btnReceiveUsdt.isEnabled = false
        binding.btnReceiveUsdt.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
        binding.btnSellCcna.isEnabled = false
        binding.btnSellCcna.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))

        binding.llReceiveWallet.setBorderColor(ContextCompat.getColor(this, R.color.app_divider))
        binding.llDepositWallet.setBorderColor(ContextCompat.getColor(this, R.color.app_divider))

        binding.hpb1.progress = 10.0
        binding.hpb2.progress = 0.0

        if (toOrder){
            EventBus.getDefault().post(MarketsFragmentEvent(3))
        }
    }

    /**
     * Highlights only the wallet row of the current step.
     */
    fun setFocusBg() {
        if (currentStep == 1) {
            binding.llDepositWallet.setBorderColor(ContextCompat.getColor(this, R.color.app_theme))
        } else {
            binding.llReceiveWallet.setBorderColor(ContextCompat.getColor(this, R.color.app_theme))
        }
    }

    /**
     * Sets the current step's progress bar and action button; step 1 needs a deposit address and a
     * sufficient balance, while step 2 needs only a receive address.
     */
    fun checkCommit() {
        if (currentStep == 1) {
            // Progress is 10 without a wallet and 100 with one.
            var progress = 10.0
            if (binding.tvDepositWalletAddress.text.toString().trim().isNotEmpty()) {
                progress += 90.0
            }
            binding.hpb1.progress = progress
            if (binding.tvDepositWalletAddress.text.toString().trim().isNotEmpty() &&
                insufficientBalance == 1) {
                binding.btnReceiveUsdt.isEnabled = true
                binding.btnReceiveUsdt.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
            } else {
                binding.btnReceiveUsdt.isEnabled = false
                binding.btnReceiveUsdt.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
            }
        } else {
            var progress = 10.0
            if (binding.tvReceiveWalletAddress.text.toString().trim().isNotEmpty()) {
                progress += 90.0
            }
            binding.hpb2.progress = progress
            if (binding.tvReceiveWalletAddress.text.toString().trim().isNotEmpty()) {
                binding.btnSellCcna.isEnabled = true
                binding.btnSellCcna.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme))
            } else {
                binding.btnSellCcna.isEnabled = false
                binding.btnSellCcna.setBackgroundColor(ContextCompat.getColor(this, R.color.app_theme_disabled))
            }
        }
    }

    /**
     * A nonce from the view model starts the password dialog that signs with it.
     */
    internal fun getNonce(nonce: String) {
        confirmPwdBSCDialog(nonce)
    }

    /**
     * Compares the raw balance with the gas fee first, then with the full total, so a balance
     * below the gas fee gets its own message before the general shortage message.
     */
    internal fun getBalance(balance: String) {
        binding.srl.finishRefresh()
        // Both texts are turned into raw units with 18 decimals before comparing, the same scale
        // as the balance.
        if (BigInteger(balance) < BalanceUtil.getBigInteger(binding.tvCcnaGasFee.text.toString(), 18)) {
            insufficientBalance = 2
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = getString(R.string.activity_sell_insufficient_ccna)
        } else if (BigInteger(balance) < BalanceUtil.getBigInteger(binding.tvTotalCcna.text.toString(), 18)) {
            insufficientBalance = 2
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = getString(R.string.fragment_buy_insufficient_fund)
        } else {
            insufficientBalance = 1
            binding.tvError.visibility = View.GONE
        }
        checkCommit()
    }

    /**
     * The sell result value is not read; any result triggers broadcasting the transfer signed
     * during password confirmation.
     */
    internal fun getSellResult(sellResult: String) {
        //Transfer
        vm.oortTransfer(tranSignedTx, App.getInstance().marketToCCNAAddress, tranTotalCCNA.toString())
    }

    internal fun setOrderDetail(orderDetail: MarketsOrderDetail){

    }

    /**
     * Looks up the step-1 wallet by walletId to show its name, then asks for its password and does
     * all signing inside the callback.
     */
    fun confirmPwdBSCDialog(nonce: String) {
        val dbWallet = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(
                WalletBeanDao.Properties.WalletId.eq(walletId)
            )
            .unique()
        val dialog = WalletPasswordDialog.newInstance(
            ExportType.MarketTransfer,
            object : CallbackListener<String> {
                override fun callback(password: String) {
                    try {
                        // Gas price and limit must match the fee shown to the user, as both come
                        // from vm.fee and defaultGasLimit.
                        val gasPrice = BigInteger(vm.fee.value.toString())
                        val gasLimit = BigInteger(defaultGasLimit.toString())
                        val wallet: Wallet = WalletManager.mustFindWalletById(walletId)
                        // Sends the deposit subtotal in raw units to
                        // App.getInstance().marketToCCNAAddress; the gas is paid on top of this
                        // value.
                        tranTotalCCNA = BalanceUtil.getBigInteger(binding.tvDepositSubTotal.text.toString(), 18)
                        val etherTx = EthereumTransaction(
                            BigInteger(nonce),
                            gasPrice,
                            gasLimit,
                            App.getInstance().marketToCCNAAddress,
                            tranTotalCCNA,
                            ""
                        )
                        // The signed transaction is kept for getSellResult, while its hash goes
                        // into the sell request below.
                        val txSignResult =
                            etherTx.signTransaction(ChainId.OORT_TESTNET.toString(), password, wallet)
                        tranSignedTx = txSignResult.signedTx

                        // One timestamp feeds the signed message, the key material and the JWT
                        // payload, so all three agree.
                        val timestamp = System.currentTimeMillis()
                        val aleString = "OORT - The Web3 Data Infrastructure, Timestamp: $timestamp"
                        val signature = EthereumSign.signAle(aleString, wallet.exportPrivateKey(password))

                        // Key material joins the order number, both addresses, the transaction
                        // hash, the timestamp and the signature.
                        val token = binding.tvOrderId.text.toString() + vm.address + receiveAddress +
                                txSignResult.txHash +
                                timestamp.toString() + signature
                        // Sorting the characters makes the key depend only on which characters
                        // appear, not their order; MD5Utils then hashes the sorted string into the
                        // HMAC256 secret.
                        val charArray = token.toCharArray()
                        Arrays.sort(charArray)
                        val md5Key = MD5Utils.getMD5Code(String(charArray))

                        var headerClaims = HashMap<String, Any>()
                        headerClaims["typ"] = "JWT"
                        headerClaims["alg"] = "HS256"
                        // The payload repeats the fields used to build the key, so all of them are
                        // present in the request.
                        val map = HashMap<String, Any>()
                        map["orderNo"] = binding.tvOrderId.text
                        map["address"] = vm.address
                        map["receiveAddress"] = receiveAddress
                        map["transactionHash"] = txSignResult.txHash
                        map["timestamp"] = timestamp
                        map["signature"] = signature
                        // 1000 × 60 ms is one minute, so the token expires 60 seconds after the
                        // timestamp.
                        val week = 1000 * 60
                        val expire = Date(timestamp + week)
                        val jwt = JWT.create()
                            .withHeader(headerClaims)
                            .withPayload(map)
                            .withIssuedAt(Date())
                            .withExpiresAt(expire)
                            .sign(Algorithm.HMAC256(md5Key))

                        // The result comes back through vm.sellResult to getSellResult.
                        vm.sellOrder(jwt)
                    } catch (e: TokenException) {
                        val msg: String
                        if(e.message == "password_incorrect") {
                            msg = getString(R.string.fragment_buy_wallet_invalid_password)
                        }else{
                            msg = e.message.toString()
                        }
                        ToastUtil.show(msg)
                    }
                }
            },
            null,
            getString(R.string.fragment_buy_enter_password) + "\n“" + dbWallet.walletName + "”"
        )
        dialog.show(supportFragmentManager, "")
        // Reset the loading flag shortly after the dialog is shown
        window.decorView.postDelayed({
            vm.isLoad = false
        }, 500)
    }
}
