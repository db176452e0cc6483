/*
 * Runs a two-step buy form for a market order. Step one takes an amount, a price and a receiving
 * wallet on the "Ascraeus" chain. Step two takes a BSC paying wallet, loads a gas price and
 * balances, and then enables placing the order. Each LiveData in MarketBuyViewModel has a handler
 * here, and the order runs btnPlaceOrder → vm.getNonce → getNonce → password dialog (signed
 * transfer plus JWT) → vm.createOrder → getOrderNo → vm.bscTransfer → transferHash, which resets
 * the form. The handlers share currentStep, insufficientBalance, receiveAddress, tranSignedTx and
 * tranTotalUSDT, and the signing step must set the last two before getOrderNo reads them.
 */
package com.taltania.app.fragment.markets.buy

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.FragmentMarketBuyBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.event.MarketsFragmentEvent
import com.taltania.app.event.MarketsTabChangeEvent
import com.taltania.app.event.RemoveTokenEvent
import com.taltania.app.fragment.base.BaseLazyFragment
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.MD5Utils
import com.taltania.app.utils.MoneyValueFilter
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.SelectChainTokenBottomSheetDialog
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Date
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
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

/**
 * Fragment holding the buy form; its view model comes from initViewBinding, and its UI wiring and
 * EventBus registration happen in loadData rather than in onCreateView.
 */
class MarketBuyFragment : BaseLazyFragment<MarketBuyViewModel>() {

    private lateinit var vm: MarketBuyViewModel
    private lateinit var binding: FragmentMarketBuyBinding
    /**
     * One dialog instance is made with the fragment and reused by every setLoading call, which
     * shows or dismisses that same object.
     */
    private val loadingDialog = LoadingDialog.newInstance()

    /**
     * Full address of the step-one wallet. The label shows only a cut-off form, so this field is
     * the value used in the wallet lookup, the key string and the JWT payload.
     */
    private var receiveAddress = ""
    /**
     * Funds state for step two. 0 means not yet judged, 1 means enough funds (checkCommit needs
     * exactly 1 to enable Place order), 2 means no fee known or too little BNB for gas, and 3
     * means the USDT balance is short and no smaller amount could be suggested.
     */
    private var insufficientBalance = 0
    /**
     * Raw signed transfer, set in the password callback and sent by getOrderNo only after the
     * order is created. clearAllData empties it.
     */
    private var tranSignedTx = ""
    /**
     * Order total in base units at 18 decimals, taken from the tvTotalUsdt text when signing and
     * reused when broadcasting.
     */
    private var tranTotalUSDT = BigInteger.ZERO
    /**
     * Used twice: it is multiplied by the fee in setFee to show the gas cost, and it is the gas
     * limit of the signed transaction. For example, a fee of 5000000000 gives 500000000000000
     * before BalanceUtil.getNum scales it at 18 decimals.
     */
    private var defaultGasLimit = 100000
    /**
     * 1 or 2. It picks which wallet chain the sheet lists, which label a selection fills, what
     * pull-to-refresh reloads and which half of checkCommit runs.
     */
    private var currentStep = 1


    /**
     * Observer of vm.walletBeanList. It opens a bottom sheet limited to the chain of the current
     * step and preselects the wallet whose address matches the current choice. unique() gives null
     * when nothing matches, and the selection then becomes "".
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        val selectChainTokenBottomSheetDialog = SelectChainTokenBottomSheetDialog(context)
        if (currentStep == 1) {
            selectChainTokenBottomSheetDialog.setOnlyShowCurrentChainList("Ascraeus")
            val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                    .where(WalletBeanDao.Properties.Address.eq(receiveAddress),
                            WalletBeanDao.Properties.ChainType.eq("Ascraeus")).unique()
            selectChainTokenBottomSheetDialog.setSelectWalletId(walletBean?.walletId ?: "")
        } else {
            selectChainTokenBottomSheetDialog.setOnlyShowCurrentChainList("BSC")
            val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                    .where(WalletBeanDao.Properties.Address.eq(vm.address),
                            WalletBeanDao.Properties.ChainType.eq("BSC")).unique()
            selectChainTokenBottomSheetDialog.setSelectWalletId(walletBean?.walletId ?: "")
        }
        selectChainTokenBottomSheetDialog.setOnItemClickListener(
                object : RecyclerItemListener<WalletBean> {
                    override fun onItemSelected(item: WalletBean) {
                        if (currentStep == 1) {
                            binding.tvReceiveWalletAddress.text =
                                EllipsizeUtil.cutOffAddress(item.address, 10)
                            receiveAddress = item.address
                        } else {
                            binding.tvPaymentMethodWalletAddress.text =
                                EllipsizeUtil.cutOffAddress(item.address, 10)
                            vm.address = item.address
                            // No gas price is known yet, so the wallet is flagged as state 2 with
                            // an error and the fee is requested again. With a fee, the state is
                            // reset to 0 so getBalance can judge the USDT balance once it arrives.
                            if (vm.fee.value == null) {
                                insufficientBalance = 2
                                binding.tvError.visibility = View.VISIBLE
                                binding.tvError.text = getString(R.string.fragment_buy_err)
                                vm.getBSCRpcFee()

                            } else {
                                insufficientBalance = 0
                                binding.tvError.visibility = View.GONE
                                vm.getBSCBalance()
                            }
                        }
                        // Runs for both steps so the progress bar and buttons reflect the new
                        // selection.
                        checkCommit()
                    }
                })
        selectChainTokenBottomSheetDialog.setTokenList(dataList)
        selectChainTokenBottomSheetDialog.build().show()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketBuyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Binds every view-model stream to its handler. The order flow depends on nonce, orderNo and
     * transferHash arriving in that sequence.
     */
    override fun observeViewModel() {
        observe(vm.walletBeanList, ::getWalletBeanDataList)
        observe(vm.fee, ::setFee)
        observe(vm.loading, ::setLoading)
        observe(vm.success, ::setSuccess)
        observe(vm.transferHash, ::transferHash)
        observe(vm.errorMsg, ::showErrorMsg)
        observe(vm.errorMsgNotShow, ::showErrorMsgNotShow)
        observe(vm.errorGasMsg, ::showErrorGasMsg)
        observe(vm.nonce, ::getNonce)
        observe(vm.balance, ::getBalance)
        observe(vm.bscBalance, ::getBscBalance)
        observe(vm.marketPrice, ::setMarketPrice)
        observe(vm.orderNo, ::getOrderNo)
    }

    /**
     * Ends the refresh as successful and shows the price rounded HALF_UP to two places, so "1.235"
     * shows as 1.24. BigDecimal throws if the value is null or not numeric.
     */
    private fun setMarketPrice(it: String?) {
        binding.srl.finishRefresh(true)
        val df1 = DecimalFormat("0.00")
        df1.decimalFormatSymbols = App.getInstance().dfs
        df1.roundingMode = RoundingMode.HALF_UP
        val format = df1.format(BigDecimal(it))
        binding.tvMarketPrice.text = getString(R.string.fragment_sell_market_u, format.toString())
    }

    /**
     * The order number itself is not used. Its arrival triggers the broadcast of the transaction
     * and total that confirmPwdBSCDialog stored, sent with the USDT address.
     */
    private fun getOrderNo(it: String?) {
        vm.bscTransfer(tranSignedTx, App.getInstance().marketToUSDTAddress, tranTotalUSDT.toString())
    }

    /**
     * Shows or hides the single loadingDialog instance, using childFragmentManager so the dialog
     * belongs to this fragment.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingDialog.show(childFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun setSuccess(success: Boolean) {
        if (success) {
            ToastUtil.show(
                    getString(R.string.fragment_buy_success),
                    ToastUtil.ToastType.Success
            )
        }
    }

    /**
     * Any emitted hash ends the flow: the form is reset and MarketsFragmentEvent(3) is posted for
     * other screens. The hash value is not read.
     */
    private fun transferHash(it: String?) {
        clearAllData()
        EventBus.getDefault().post(MarketsFragmentEvent(3))
    }

    /**
     * Puts the fragment back in its initial step-one state, including vm.isLoad = false so Place
     * order can act again. It uses context!!, so it throws if the fragment is detached.
     */
    private fun clearAllData() {
        vm.isLoad = false
        vm.address = ""
        binding.etAmount.setText("")
        binding.etPrice.setText("")
        binding.tvBnbGasFee.text = "--"
        binding.tvTotalBnb.text = "--"
        receiveAddress = ""
        tranSignedTx = ""
        tranTotalUSDT = BigInteger.ZERO
        currentStep = 1
        binding.llFirst.visibility = View.VISIBLE
        binding.llSecond.visibility = View.GONE
        binding.btnPayment.visibility = View.VISIBLE
        binding.btnPlaceOrder.visibility = View.GONE
        binding.tvReceiveWalletAddress.text = ""
        binding.tvPaymentMethodWalletAddress.text = ""
        binding.btnPayment.isEnabled = false
        binding.btnPayment.setBackgroundColor(
                ContextCompat.getColor(
                        context!!,
                        R.color.app_theme_disabled
                )
        )
        binding.btnPlaceOrder.isEnabled = false
        binding.btnPlaceOrder.setBackgroundColor(
                ContextCompat.getColor(
                        context!!,
                        R.color.app_theme_disabled
                )
        )
        binding.llBuyInfo.setBorderColor(
                ContextCompat.getColor(
                        context!!,
                        R.color.app_divider
                )
        )
        binding.llReceiveWallet.setBorderColor(
                ContextCompat.getColor(
                        context!!,
                        R.color.app_divider
                )
        )
        binding.llPaymentMethodWallet.setBorderColor(
                ContextCompat.getColor(
                        context!!,
                        R.color.app_divider
                )
        )
        // 10 is the base value checkCommit starts both bars from, so a cleared form matches what
        // checkCommit would draw.
        binding.hpb1.setProgress(10.0)
        binding.hpb2.setProgress(0.0)
    }

    /**
     * Failure path that only stops the refresh spinner as failed and shows no message.
     */
    private fun showErrorMsgNotShow(it: String?) {
        binding.srl.finishRefresh(false)
    }

    /**
     * Stops the refresh as failed and toasts the message. The !! throws if a null message is
     * posted.
     */
    private fun showErrorMsg(it: String?) {
        binding.srl.finishRefresh(false)
        ToastUtil.show(it!!)
    }

    /**
     * Shows the gas refresh icon only while no fee has ever arrived, so the user can retry through
     * ivGasFeeRef. setFee hides it again.
     */
    private fun showErrorGasMsg(it: String?) {
        binding.srl.finishRefresh(false)
        if (vm.fee.value == null) {
            binding.ivGasFeeRef.visibility = View.VISIBLE
        }
        ToastUtil.show(it!!)
    }

    /**
     * Gas cost is fee × defaultGasLimit in base units, scaled to 18 decimals. Both BNB labels show
     * the same figure because the USDT payment is a token transfer with zero native value. The
     * balance request is sent only once a paying wallet is chosen.
     */
    fun setFee(fee: Long) {
        binding.ivGasFeeRef.visibility = View.GONE
        binding.srl.finishRefresh(true)
        val gas = BigInteger(fee.toString()).multiply(
                BigInteger(defaultGasLimit.toString())
        )
        val num = BalanceUtil.getNum(gas.toString(), 18)
        binding.tvBnbGasFee.text = num
        binding.tvTotalBnb.text = num
        if (!TextUtils.isEmpty(vm.address)) {
            vm.getBSCBalance()
        }
    }

    /**
     * Compares the raw BNB balance with the gas total, turned back into base units from the label
     * text. A shortfall sets state 2, and getBalance then skips its USDT check because it only
     * acts on state 0.
     */
    private fun getBscBalance(it: String?) {
        val bscBalance = BigInteger(it)
        if (bscBalance <
            BalanceUtil.getBigInteger(binding.tvTotalBnb.text.toString(), 18)
        ) {
            insufficientBalance = 2
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = getString(R.string.fragment_buy_gas_fee)
        } else {
            insufficientBalance = 0
        }
    }

    /**
     * Compares the USDT balance with the order total from tvTotalUsdt. When short, it suggests the
     * largest amount the balance covers after the 0.0015 fee. For example, if getNum gives 30 and
     * the price is 2: 30 / 1.0015 = 29.95 (rounded down to 2 places), then 29.95 / 2 = 14.97
     * (DOWN, keeping scale 2), so "14.97".
     */
    private fun getBalance(it: String?) {
        binding.srl.finishRefresh(true)
        val balance = BigInteger(it)
        if (balance <
            BalanceUtil.getBigInteger(binding.tvTotalUsdt.text.toString(), 18)
        ) {
            if (insufficientBalance == 0) {
                insufficientBalance = 3
                // A zero balance skips the division and keeps state 3, so Place order stays
                // disabled with the plain insufficient-funds text.
                val num = if (BigInteger(it) == BigInteger.ZERO) {
                    "0"
                } else {
                    val result = BalanceUtil.getNum(it!!, 18)
                    val priceStr = binding.etPrice.text.toString().trim()
                    val value1 = BigDecimal(result).divide(
                            BigDecimal(
                                    "1.0015"
                            ), 2, BigDecimal.ROUND_DOWN
                    )
                    val divide = value1.divide(BigDecimal(priceStr), RoundingMode.DOWN)
                    val df = DecimalFormat("#.##")
                    df.decimalFormatSymbols = App.getInstance().dfs
                    df.format(divide)
                }
                // Also reached when a tiny balance formats as "0", for example 0.001 → 0.00, which
                // gets the same plain message.
                if (num == "0") {
                    binding.tvError.text = getString(R.string.fragment_buy_insufficient_fund)
                } else {
                    binding.tvError.text = getString(R.string.fragment_buy_insufficient_fund_you_can,
                            num)
                    // Writing the suggested amount also fires the amount TextWatcher. State 1 is
                    // set before calc so the new total and the enabled button agree.
                    binding.etAmount.setText(num)
                    insufficientBalance = 1
                    calc()
                    checkCommit()
                }
                binding.tvError.visibility = View.VISIBLE
            }
        } else {
            // A sufficient balance clears the error only when no gas problem is flagged. A state
            // of 2 or 3 is left as it is.
            if (insufficientBalance == 0) {
                binding.tvError.visibility = View.GONE
                insufficientBalance = 1
            }
        }
        checkCommit()
    }

    /**
     * Continues the order once the view model supplies a nonce. The !! throws on null.
     */
    private fun getNonce(it: String?) {
        confirmPwdBSCDialog(it!!)
    }

    /**
     * The view model is scoped to this fragment, so its LiveData lives as long as the fragment
     * does.
     */
    override fun initViewBinding() {
        vm = ViewModelProvider(this).get(MarketBuyViewModel::class.java)
    }

    override fun needLazyLoadData(): Boolean {
        return true
    }

    /**
     * Called by the lazy-loading base class (needLazyLoadData returns true). It runs initView,
     * which also registers for EventBus.
     */
    override fun loadData() {
        initData()
        initView()
    }

    fun initData() {
    }

    /**
     * Wires all listeners and sets both progress bars to their starting values of 10 and 0 out of
     * 100.
     */
    fun initView() {
        EventBus.getDefault().register(this)
        binding.hpb1.max = 100
        binding.hpb1.setProgress(10.0)
        binding.hpb2.max = 100
        binding.hpb2.setProgress(0.0)
        binding.llBuyInfo.onClick {
            setFocusBg(true)
        }
        binding.llMarketPrice.onClick {
            setFocusBg(true)
        }
        binding.llAmount.onClick {
            binding.etAmount.requestFocus()
        }
        binding.llPrice.onClick {
            binding.etPrice.requestFocus()
        }
        // Focusing either field highlights the buy-info block and opens the keyboard, but only
        // while an activity is attached.
        binding.etAmount.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                setFocusBg(true)
                activity?.let {
                    KeyBoardUtil.showKeyBoard(it, binding.etAmount)
                }
            }
        }
        binding.etPrice.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                setFocusBg(true)
                activity?.let {
                    KeyBoardUtil.showKeyBoard(it, binding.etPrice)
                }
            }
        }
        // Every edit reruns checkCommit, so progress and the Payment button track the typed
        // values.
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })
        binding.etPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkCommit()
            }
        })
        // setDigits gets 18 for the amount, matching the 18-decimal conversions used elsewhere,
        // and 2 for the price, matching its two-place formats.
        binding.etAmount.filters = arrayOf<InputFilter>(MoneyValueFilter().setDigits(18))
        binding.etPrice.filters = arrayOf<InputFilter>(MoneyValueFilter().setDigits(2))

        // Both wallet rows load the same list. getWalletBeanDataList decides from currentStep
        // which chain to show and which field a choice fills.
        binding.llReceiveWallet.onClick {
            vm.getWalletBeanList()
            setFocusBg(false)
        }
        binding.llPaymentMethodWallet.onClick {
            vm.getWalletBeanList()
            setFocusBg(false)
        }

        // Going back to edit keeps the entered values and the step-two wallet and state. Only the
        // step and visibility change.
        binding.llEditAmount.onClick {
            currentStep = 1
            binding.llFirst.visibility = View.VISIBLE
            binding.llSecond.visibility = View.GONE
            binding.btnPayment.visibility = View.VISIBLE
            binding.btnPlaceOrder.visibility = View.GONE
            binding.hpb2.setProgress(0.0)
        }
        binding.llEditPrice.onClick {
            currentStep = 1
            binding.llFirst.visibility = View.VISIBLE
            binding.llSecond.visibility = View.GONE
            binding.btnPayment.visibility = View.VISIBLE
            binding.btnPlaceOrder.visibility = View.GONE
            binding.hpb2.setProgress(0.0)
        }

        // calc must run before the fee and balance requests, because getBalance compares against
        // the tvTotalUsdt text that calc writes.
        binding.btnPayment.onClick {
            currentStep = 2
            binding.hpb2.setProgress(10.0)
            binding.llFirst.visibility = View.GONE
            binding.llSecond.visibility = View.VISIBLE
            binding.btnPayment.visibility = View.GONE
            binding.btnPlaceOrder.visibility = View.VISIBLE
            calc()
            vm.getBSCRpcFee()
            checkCommit()
        }

        // The 1000 argument is the click interval passed to onClick. vm.isLoad makes repeated taps
        // do nothing while it is set, and confirmPwdBSCDialog clears it 500 ms after showing the
        // dialog.
        binding.btnPlaceOrder.onClick(1000) {
            if (vm.isLoad) return@onClick
            vm.getNonce()
        }
        // Copies the current market price into the price field at two places. No rounding mode is
        // set, so DecimalFormat uses HALF_EVEN: 1.245 becomes 1.24 here but 1.25 in
        // setMarketPrice.
        binding.llMarketPrice.onClick{
            if(!TextUtils.isEmpty(vm.marketPrice.value)){
                val df1 = DecimalFormat("0.00")
                df1.decimalFormatSymbols = App.getInstance().dfs
                val format = df1.format(BigDecimal(vm.marketPrice.value))
                binding.etPrice.setText(format)
            }
        }
        // Pull-to-refresh reloads the market price on step one and the gas price on step two.
        binding.srl.setOnRefreshListener {
            if (currentStep == 1) {
                vm.getPriceCurrent()
            } else if (currentStep == 2) {
                vm.getBSCRpcFee(false)
            }
        }
        binding.ivGasFeeRef.onClick(1000){
            vm.getBSCRpcFee(false)
        }
    }

    /**
     * Expects both fields to hold numbers, since BigDecimal throws on "" or ".". Totals are amount
     * × price plus 0.15 %: amount 10 at price 2 gives a subtotal of 20, a fee of 0.03 and a total
     * of 20.03.
     */
    private fun calc() {
        val sellAmountStr = binding.etAmount.text.toString().trim()
        val priceStr = binding.etPrice.text.toString().trim()

        val df = DecimalFormat("#.##################")
        df.decimalFormatSymbols = App.getInstance().dfs
        val df1 = DecimalFormat("#.##")
        df1.decimalFormatSymbols = App.getInstance().dfs
        binding.tvPaymentAmount.text =
                df.format(BigDecimal(sellAmountStr))
        binding.tvPaymentPrice.text =
                df1.format(BigDecimal(priceStr))
        val subTotal = BigDecimal(sellAmountStr).multiply(BigDecimal(priceStr))
        val transFee =
                BigDecimal(sellAmountStr).multiply(BigDecimal(priceStr)).multiply(
                        BigDecimal("0.0015")
                )

        // Subtotal and total are shown at up to four places HALF_UP, so 1.23456 shows as 1.2346.
        // The signing step later reads this rounded text.
        val df2 = DecimalFormat("#.####")
        df2.decimalFormatSymbols = App.getInstance().dfs
        df2.roundingMode = RoundingMode.HALF_UP
        binding.tvSubTotal.text = df2.format(subTotal)

        val totalUSDT = subTotal.add(transFee)
        binding.tvTotalUsdt.text = df2.format(totalUSDT)
    }

    /**
     * On step one, true highlights the buy-info block, and false highlights the receive-wallet row
     * and drops focus from both fields. On step two, only false has an effect: it highlights the
     * payment-wallet row.
     */
    fun setFocusBg(value: Boolean) {
        if (currentStep == 1) {
            if (value) {
                binding.llBuyInfo.setBorderColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_theme
                        )
                )
                binding.llReceiveWallet.setBorderColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_divider
                        )
                )
            } else {
                binding.llReceiveWallet.setBorderColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_theme
                        )
                )
                binding.llBuyInfo.setBorderColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_divider
                        )
                )
                binding.etPrice.clearFocus()
                binding.etAmount.clearFocus()
            }
        } else {
            if (!value) {
                binding.llPaymentMethodWallet.setBorderColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_theme
                        )
                )
            }
        }
    }

    /**
     * Step one progress is 10 + 25 for the amount + 25 for the price + 40 for the wallet = 100.
     * Payment is enabled only when both fields parse above zero and a wallet is chosen. Step two
     * progress is 10 + 90 once a paying wallet is set.
     */
    fun checkCommit() {
        if (currentStep == 1) {
            var progress = 10.0
            if (binding.etAmount.text.toString().trim().isNotEmpty()) {
                progress += 25.0
            }
            if (binding.etPrice.text.toString().trim().isNotEmpty()) {
                progress += 25.0
            }
            if (binding.tvReceiveWalletAddress.text.toString().trim().isNotEmpty()) {
                progress += 40.0
            }
            binding.hpb1.setProgress(progress)
            if (binding.etAmount.text.toString().trim().isNotEmpty() && binding.etPrice.text.toString().trim().isNotEmpty()) {
                if (binding.etAmount.text.toString().trim() == "."
                    || binding.etPrice.text.toString().trim() == "."
                ) {
                    binding.btnPayment.isEnabled = false
                    binding.btnPayment.setBackgroundColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.app_theme_disabled
                            )
                    )
                    return
                }
                // Values such as "0" or "0.00" parse to 0.0 and keep the button disabled.
                if (!(binding.etAmount.text.toString().trim().toDouble() > 0.0
                        && binding.etPrice.text.toString().trim().toDouble() > 0.0)
                ) {
                    binding.btnPayment.isEnabled = false
                    binding.btnPayment.setBackgroundColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.app_theme_disabled
                            )
                    )
                    return
                }
                if (binding.tvReceiveWalletAddress.text.toString().trim().isNotEmpty()) {
                    binding.btnPayment.isEnabled = true
                    binding.btnPayment.setBackgroundColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.app_theme
                            )
                    )
                } else {
                    binding.btnPayment.isEnabled = false
                    binding.btnPayment.setBackgroundColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.app_theme_disabled
                            )
                    )
                }
            } else {
                binding.btnPayment.isEnabled = false
                binding.btnPayment.setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_theme_disabled
                        )
                )
            }
        } else {
            var progress = 10.0
            if (binding.tvPaymentMethodWalletAddress.text.toString().trim().isNotEmpty()) {
                progress += 90.0
            }
            binding.hpb2.setProgress(progress)
            // Place order needs a paying wallet, insufficientBalance == 1 and a known fee. Any
            // other state, including 0 before the balances arrive, keeps it disabled.
            if (binding.tvPaymentMethodWalletAddress.text.toString().trim().isNotEmpty() && insufficientBalance == 1){
                if(vm.fee.value == null){
                    binding.btnPlaceOrder.isEnabled = false
                    binding.btnPlaceOrder.setBackgroundColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.app_theme_disabled
                            )
                    )
                }else{
                    binding.btnPlaceOrder.isEnabled = true
                    binding.btnPlaceOrder.setBackgroundColor(
                            ContextCompat.getColor(
                                    context!!,
                                    R.color.app_theme
                            )
                    )
                }
            } else {
                binding.btnPlaceOrder.isEnabled = false
                binding.btnPlaceOrder.setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.app_theme_disabled
                        )
                )
            }
        }
    }

    /**
     * Finds the paying wallet by vm.address and vm.chainType. With no match, it toasts and returns
     * before any dialog is shown.
     */
    fun confirmPwdBSCDialog(nonce: String) {
        val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.Address.eq(vm.address),
                        WalletBeanDao.Properties.ChainType.eq(vm.chainType)).unique()

        if (walletBean == null) {
            ToastUtil.show(getString(R.string.fragment_buy_no_matching))
            return
        }
        val dialog = WalletPasswordDialog.newInstance(
                ExportType.MarketTransfer,
                object :
                        CallbackListener<String> {
                    // Builds a transfer(address, uint256) call that sends the order total to
                    // marketToUSDTAddress. The call is wrapped in a zero-value transaction to
                    // marketContractAddress, using the given nonce, the fee as gas price and
                    // defaultGasLimit as gas limit.
                    override fun callback(password: String) {
                        try {
                            // Reads the fee LiveData, which checkCommit required to be non-null
                            // before enabling Place order.
                            val gasPriceInt = BigInteger(vm.fee.value.toString())
                            val gasLimitInt = BigInteger(defaultGasLimit.toString())
                            val wallet = WalletManager.mustFindWalletById(walletBean.walletId)
                            val methodName = "transfer"
                            val inputParameters: MutableList<Type<*>> = java.util.ArrayList()
                            val outputParameters = java.util.ArrayList<TypeReference<*>?>()
                            val addressCON = Address(
                                    App.getInstance().marketToUSDTAddress
                            )
                            // The amount sent comes from the rounded tvTotalUsdt text, converted
                            // at 18 decimals. A shown 20.03 is therefore exactly the amount
                            // transferred.
                            tranTotalUSDT =
                                    BalanceUtil.getBigInteger(binding.tvTotalUsdt.text.toString(), 18)
                            val value = Uint256(tranTotalUSDT)
                            inputParameters.add(addressCON)
                            inputParameters.add(value)
                            val typeReference: TypeReference<*> = object : TypeReference<Bool>() {}
                            outputParameters.add(typeReference)
                            val function = Function(methodName, inputParameters, outputParameters)
                            // Gives the hex call data: the function selector followed by the
                            // ABI-encoded address and amount.
                            val encodedFunction = FunctionEncoder.encode(function)
                            val tt = BigInteger(nonce)
                            val tf = EthereumTransaction(
                                    tt, gasPriceInt,
                                    gasLimitInt,
                                    App.getInstance().marketContractAddress,
                                    BigInteger.ZERO,
                                    encodedFunction
                            )
                            // Signs with the BSC mainnet chain id and the entered password. A
                            // wrong password surfaces as the TokenException handled below.
                            val result = tf.signTransaction(
                                    ChainId.BSC_MAINNET.toString(),
                                    password,
                                    wallet
                            )
                            // Kept for getOrderNo, so the transfer is broadcast only after the
                            // order has been created.
                            tranSignedTx = result.signedTx
                            // One timestamp is shared by the signed message, the key string, the
                            // payload and the expiry (sys + 60000, one minute later).
                            val sys = System.currentTimeMillis()
                            val str =
                                    "OORT - The Web3 Data Infrastructure, Timestamp: $sys"
                            // Signs the fixed message with the wallet's exported private key. The
                            // signature goes into both the key string and the payload.
                            val signature =
                                    EthereumSign.signAle(str, wallet.exportPrivateKey(password))
                            // The HMAC key is the MD5 of the sorted characters of the order fields
                            val jwt = "" + binding.tvTotalUsdt.text + binding.tvPaymentAmount.text + binding.tvPaymentPrice.text + receiveAddress + result.txHash + vm.address + sys + signature + binding.tvSubTotal.text
                            // Sorting discards field order, so only the characters used, not their
                            // positions, decide the MD5 key.
                            val jwtArr = jwt.toCharArray()
                            Arrays.sort(jwtArr)
                            val md5Jwt = MD5Utils.getMD5Code(String(jwtArr))
                            val header: MutableMap<String, Any> = HashMap()
                            header["typ"] = "JWT"
                            header["alg"] = "HS256" //加密方式
                            // Each value joined into the key string also appears in this payload,
                            // under its own name.
                            val map: MutableMap<String, Any> = HashMap()
                            map["usdtTotalAmount"] = binding.tvTotalUsdt.text
                            map["ccnAmount"] = binding.tvPaymentAmount.text
                            map["price"] = binding.tvPaymentPrice.text
                            map["receiveAddress"] = receiveAddress
                            map["transactionHash"] = result.txHash
                            map["address"] = vm.address
                            map["timestamp"] = sys
                            map["signature"] = signature
                            map["usdtSubAmount"] = binding.tvSubTotal.text

                            // 使用JWT加密生成token
                            val token = JWT.create()
                                    .withHeader(header) // 头部
                                    .withPayload(map) // 载荷
                                    .withIssuedAt(Date()) // 生成JWT时间
                                    .withExpiresAt(Date(sys + 60000)) // 生成过期时间
                                    .sign(Algorithm.HMAC256(md5Jwt))
                            // Sends the signed token. The flow continues when vm.orderNo emits.
                            vm.createOrder(token)
                        } catch (e: TokenException) {
                            // Only "password_incorrect" is replaced with the localized text. Other
                            // messages are shown as they are.
                            var msg = e.message
                            if (msg == "password_incorrect") {
                                msg = getString(R.string.fragment_buy_wallet_invalid_password)
                            }
                            ToastUtil.show(msg.toString())
                        }
                    }
                },
                null,
                getString(R.string.fragment_buy_enter_password) + "\n“" + walletBean.walletName + "”"
        )
        dialog.show(childFragmentManager, "")
        // Clears vm.isLoad 500 ms after the dialog appears, whatever the user does in it. If no
        // activity is attached, nothing is scheduled.
        activity?.window?.decorView?.postDelayed({
            vm.isLoad = false
        }, 500)
    }


    /**
     * Reloads the market price when the markets tab switches to position 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsTabChangeEvent(event: MarketsTabChangeEvent) {
        if (event.pos == 2) vm.getPriceCurrent()
    }

    /**
     * Resets the whole form when a RemoveTokenEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveTokenEvent(event: RemoveTokenEvent) {
        clearAllData()
    }
    /**
     * Unregisters the EventBus subscription made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Creates the fragment with no arguments, since all state starts at its field defaults.
         */
        fun newInstance() = MarketBuyFragment()
    }

}
