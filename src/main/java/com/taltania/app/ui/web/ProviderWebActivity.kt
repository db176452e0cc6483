/*
 * Hosts a dApp page in a bridge-enabled WebView and answers the page's wallet requests on the
 * native side. On every page start it injects two provider scripts and an init script, which route
 * EVM-style requests to the "_ale_" JavaScript interface (parseBSCDApp). Requests sent to the
 * "_oort_" bridge handler go to parseOORTDApp. Each request stores its id in providerId and often
 * a provider name in network, then opens confirmation and password bottom sheets and calls the
 * view model. The view model's LiveData results come back through the observers wired in
 * observeViewModel, which send the reply to the page, while transaction parameters wait in
 * providerBean as gas, gas price and nonce are fetched one after another.
 */
package com.taltania.app.ui.web

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.activity.viewModels

import com.taltania.app.App
import com.taltania.app.MainActivity
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.dapp.DAppMenuBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.trans.GenerateHash
import com.taltania.app.bean.trans.TransferBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityWebBinding
import com.taltania.app.dialog.DAPPConfirmDialog
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.enum_.DAppMenuEnum
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.chain.ChooseChainActivity
import com.taltania.app.ui.deimos.ScanDeimosActivity
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.CopyUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.VersionUtil
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.DAppMenuBottomSheetDialog
import com.taltania.app.view.bottomsheet.DAppPasswordBottomSheetDialog
import com.taltania.app.view.bottomsheet.DAppTransferBottomSheetDialog
import com.taltania.app.view.bottomsheet.TokenListBottomSheetDialog
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.SuccessState

import java.math.BigInteger
import java.util.ArrayList
import java.util.Locale

import kotlin.text.Charsets

import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import org.web3j.utils.Numeric

/**
 * The bridge callbacks and the view model observers both change the fields below, all on the main
 * thread, so these fields describe the request currently in progress.
 */
class ProviderWebActivity : BaseActivity<ProviderWebViewModel>() {
    lateinit var binding: ActivityWebBinding
    private lateinit var multiState: MultiStateContainer
    private val vm: ProviderWebViewModel by viewModels()
    /**
     * Set by handleSignTransfer or by the SENDBLOCK branch before any dialog or gas lookup reads
     * it. getGas and getGasPrice write into it, so those observers must only fire after a
     * transaction request has set it.
     */
    lateinit var providerBean: AleDAppProviderBean
    /**
     * Name of the provider a reply is addressed to. Each BSC message overwrites it with its
     * "network" field, and the Ascraeus/Mainnet branches of parseOORTDApp set it to "aleereum".
     */
    var network = ""

    /**
     * Replaced from the "DATA" extra in both initViewBinding and onNewIntent. Its url is what
     * refresh, copy, share, the browser action and a menu account switch use.
     */
    private lateinit var dappBean: DAppBean
    /**
     * True when the menu requested the wallet list and false when a SWITCHNETWORK message did.
     * getWalletBeanDataList uses it to choose between reloading the page and pushing config
     * changes into the live page.
     */
    private var activitySwitchAccount: Boolean = false
    /**
     * Text of the two provider bundles, read once from raw resources in initViewBinding and
     * evaluated again by loadJs on every page start.
     */
    private var providerJsBSC = ""
    private var providerJsOORT = ""
    /**
     * -1 means no network filter. SWITCHNETWORK sets it, and getWalletBeanDataList consumes it and
     * resets it to -1, so only the next wallet list is limited to that network's chain type.
     */
    private var switchNetworkId: Int = -1
    /**
     * Id of the latest request from the page. Every reply reads it at the moment it is sent, so a
     * reply goes to whichever request arrived most recently.
     */
    var providerId: Long = 0

    /**
     * The first group carries general results and errors. The group after the BSC marker forms the
     * transaction chain: gas, then gas price, then nonce each start the next step, and hash or
     * bscTransferErrorMsg ends it.
     */
    override fun observeViewModel() {
        observe(vm.walletBeanList, walletBeanObserve())
        observe(vm.loading, loadingObserver())
        observe(vm.success, successObserver())
        observe(vm.errorMsg, errorMsgObserver())
        observe(vm.generateHash, generateHashObserver())
        observe(vm.transferBean, transferBeanObserver())
        observe(vm.balance, balanceObserver())
        observe(vm.balanceErrorMsg, balanceErrorMsgObserver())
        observe(vm.bscErrorMsg, bscErrorMsgObserver())
        //=======BSC网络===========//
        observe(vm.nonce, nonceObserver())
        observe(vm.gasPrice, gasPriceObserver())
        observe(vm.gas, gasObserver())
        observe(vm.hash, hashObserver())
        observe(vm.bscTransferErrorMsg, bscTransferErrorMsgObserver())
    }


    private fun transferBeanObserver(): (TransferBean) -> Unit = { transferBean ->
        getTransferBean(transferBean)
    }


    /**
     * A hash produced by vm.generateHash after the showTransfer sheet is confirmed goes to the
     * password sheet, typed as a DAppTransfer.
     */
    private fun generateHashObserver(): (GenerateHash) -> Unit = { hash ->
        showConfirmPwdDialog(hash.hash, ExportType.DAppTransfer)
    }

    private fun loadingObserver(): (Boolean) -> Unit = { bool ->
        setLoading(bool)
    }

    private fun successObserver(): (Boolean) -> Unit = { success ->
        setSuccess(success)
    }

    private fun errorMsgObserver(): (String) -> Unit = { msg ->
        showErrorMsg(msg)
    }

    private fun walletBeanObserve(): (ArrayList<WalletBean>) -> Unit = { dataList ->
        getWalletBeanDataList(dataList)
    }

    private fun balanceObserver(): (String) -> Unit = { balance ->
        getBalance(balance)
    }

    private fun balanceErrorMsgObserver(): (String) -> Unit = { balanceErrorMsg ->
        showBalanceErrorMsg(balanceErrorMsg)
    }

    private fun bscErrorMsgObserver(): (String) -> Unit = { msg ->
        showBSCErrorMsg(msg)
    }

    //NONCE
    private fun nonceObserver(): (String) -> Unit = { nonce ->
        getNonce(nonce)
    }

    private fun gasPriceObserver(): (String) -> Unit = { gasPrice ->
        getGasPrice(gasPrice)
    }

    private fun gasObserver(): (String) -> Unit = { gas ->
        getGas(gas)
    }

    private fun hashObserver(): (String) -> Unit = { hash ->
        getHash(hash)
    }

    private fun bscTransferErrorMsgObserver(): (String) -> Unit = { msg ->
        transferError(msg)
    }

    /**
     * Reports a failed transaction as a toast and also as an error to the provider named by
     * network, addressed to providerId.
     */
    fun transferError(msg: String) {
        ToastUtil.show(msg)
        binding.bridgeWeb.sendError(network, msg, providerId)
    }


    fun showBSCErrorMsg(msg: String) {
        ToastUtil.show(msg)
    }

    /**
     * The estimated gas is stored first. A gasPrice still at the "0" default set by
     * handleSignTransfer means the page sent none, so the price is fetched next and getGasPrice
     * opens the dialog; otherwise the dialog opens at once.
     */
    fun getGas(gas: String) {
        providerBean.gas = gas
        if (providerBean.gasPrice == "0") {
            vm.getGasPrice()
        } else {
            showDAppTransferDialog()
        }
    }

    fun getGasPrice(gasPrice: String) {
        providerBean.gasPrice = gasPrice
        showDAppTransferDialog()
    }

    /**
     * The nonce was fetched for providerBean.from after the transfer dialog was confirmed; it is
     * handed to the password sheet's transfer callback.
     */
    fun getNonce(nonce: String) {
        showBSCConfirmPwdDialogForTransfer(nonce)
    }

    /**
     * Last step of the transaction chain. The hash goes back twice: once as a JSON success reply
     * through sendResult and once as a plain value to the provider named by network. A success
     * toast follows.
     */
    fun getHash(hash: String) {
        sendResult(JSONObject().put("success", true).put("msg", hash).toString())
        binding.bridgeWeb.sendResult(network, hash, providerId)
        ToastUtil.show(
            this.getString(R.string.fragment_buy_success), ToastUtil.ToastType.Success
        )
    }

    /**
     * Reply shape for a balance request, e.g. balance "1500" gives
     * {"success":true,"balance":"1500","msg":""}.
     */
    fun getBalance(balance: String) {
        sendResult(
            JSONObject().put("success", true).put("balance", balance).put("msg", "").toString()
        )
    }

    /**
     * The error text is not passed on; the page gets a fixed failure object with empty balance and
     * msg.
     */
    fun showBalanceErrorMsg(balanceErrorMsg: String) {
        sendResult("{\"success\": false, \"balance\":\"\", \"msg\":\"\"}")
    }

    /**
     * The view model's transfer id becomes the msg of a success reply.
     */
    fun getTransferBean(transferBean: TransferBean) {
        sendResult(JSONObject().put("success", true).put("msg", "${transferBean.transId}").toString())
    }

    /**
     * Failure replies share the {"success":false,"msg":...} shape, and JSONObject.put escapes msg
     * for the JSON text.
     */
    private fun sendTransferBeanErrorMsg(msg: String) {
        sendResult(JSONObject().put("success", false).put("msg", msg).toString())
    }

    /**
     * Does the same as generateHashObserver, for callers that hold a GenerateHash directly.
     */
    fun generateHash(hash: GenerateHash) {
        showConfirmPwdDialog(hash.hash, ExportType.DAppTransfer)
    }

    fun signSuccess(msg: String) {
        sendResult(JSONObject().put("success", true).put("msg", msg).toString())
    }

    /**
     * Sends a failure reply whose msg is a localized sign-failure text; signPasswordFail does the
     * same with the invalid-password text.
     */
    fun signFail() {
        sendResult("{\"success\": false, \"msg\":\"${this.getString(R.string.activity_web_1)}\"}")
    }

    fun signPasswordFail() {
        sendResult("{\"success\": false, \"msg\":\"${this.getString(R.string.fragment_buy_wallet_invalid_password)}\"}")
    }

    /**
     * One dialog instance serves every loading cycle: setLoading shows it under an empty tag and
     * dismisses the same instance.
     */
    private val loadingDialog = LoadingDialog.newInstance()

    fun setLoading(isShow: Boolean) {
        if (isShow) {
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    fun setSuccess(success: Boolean) {

    }

    fun showErrorMsg(errorMsg: String) {
        sendTransferBeanErrorMsg(errorMsg)
    }

    /**
     * Both provider bundles are evaluated before the init script, because the init script builds
     * objects the bundles define. The network id and RPC come from the currently selected chain
     * type, so a page loaded after an account switch gets the new values.
     */
    private fun loadJs() {
        val networkId = AleDAppRPCUtil.getAleDAppNetworkId(App.instance.chainType)
        val aleDAppRPC = AleDAppRPCUtil.getAleDAppRPC(networkId)
        val initJs = loadInitJs(networkId, aleDAppRPC, App.instance.address)
        binding.bridgeWeb.evaluateJavascript(providerJsBSC, null)
        binding.bridgeWeb.evaluateJavascript(providerJsOORT, null)
        binding.bridgeWeb.evaluateJavascript(initJs, null)
    }

    /**
     * Pushes the current chain's network id, RPC and address into provider objects that already
     * exist, through setConfig. It only works after loadJs has run on the current page.
     */
    private fun updateJsOORT() {
        val networkId = AleDAppRPCUtil.getAleDAppNetworkId(App.instance.chainType)
        val aleDAppRPC = AleDAppRPCUtil.getAleDAppRPC(networkId)
        val initJs = updateConfigLoadJs(networkId, aleDAppRPC, App.instance.address)
        binding.bridgeWeb.evaluateJavascript(initJs, null)
    }

    /**
     * Lets a running activity switch to another dApp. The new bean replaces dappBean, the page
     * reloads, and the loading state shows until onProgressChanged reaches 100; the provider
     * scripts read in initViewBinding are reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data = intent.getStringExtra("DATA")
        dappBean = Gson().fromJson(data, DAppBean::class.java)
        vm.checkIsMy(dappBean)
        binding.bridgeWeb.loadUrl(dappBean.url)
        multiState.show(CustomLoadState::class.java, true) {}
    }

    /**
     * Setup order matters. dappBean must be parsed before the title and loadUrl use it, and the
     * clients, the "_ale_" interface and the "_oort_" handler are attached before the first
     * loadUrl so the first page already gets injection and request routing.
     */
    override fun initViewBinding() {
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val data = intent.getStringExtra("DATA")
        dappBean = Gson().fromJson(data, DAppBean::class.java)
        vm.checkIsMy(dappBean)
        providerJsBSC = loadProviderJs("BSC")
        providerJsOORT = loadProviderJs("Ascraeus")
        binding.tvTitle.text = dappBean.name
        // Keeps a drawing cache so the menu's scan action can read the rendered page as a bitmap.
        binding.bridgeWeb.isDrawingCacheEnabled = true

        // Remote debugging of WebView content is switched on only when the app carries the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        binding.bridgeWeb.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        binding.ivMore.onClick {
            showMenu()
        }
        // Close finishes the activity at once, whatever the history holds.
        binding.ivClose.onClick {
            finish()
        }
        // Back first walks the WebView history and closes only when there is none. The title is
        // read 100 ms later, after the history step has had time to update it.
        binding.ivBack.onClick {
            if (!binding.bridgeWeb.canGoBack()) {
                finish()
            } else {
                binding.bridgeWeb.goBack()
                binding.bridgeWeb.postDelayed({
                    binding.tvTitle.text = binding.bridgeWeb.title.toString()
                }, 100)
            }
        }
        val settings = binding.bridgeWeb.settings
        initWebSettings(settings)
        // Bridge messages that name no registered handler fall to DefaultHandler.
        binding.bridgeWeb.defaultHandler = DefaultHandler()
        // The loading state covers the WebView until progress reaches 100, and then the success
        // state shows the page.
        binding.bridgeWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    multiState.show(SuccessState::class.java, true) {}
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        }
        binding.bridgeWeb.webViewClient = object :
            BridgeWebViewClient(binding.bridgeWeb) {
            // This runs for every navigation, including reloads and account-switch reloads, so
            // each new document gets fresh provider objects built from the current chain and
            // address.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadJs()
            }

            // A dApp whose saved name equals its url has no real name yet, so the page title is
            // stored as its name through vm.updateName.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.tvTitle.text = view?.title

                if (dappBean.name == dappBean.url) {
                    vm.updateName(dappBean, view?.title.toString())
                }
            }
        }
        // Wraps the WebView in a multi-state container, which onProgressChanged later switches
        // from loading to success.
        multiState = MultiStatePage.bindMultiState(binding.bridgeWeb)
        multiState.show(CustomLoadState::class.java, true) {}

        //DAPP
        //BSC
        binding.bridgeWeb.addJavascriptInterface(object {
            // The init script sets trustwallet.postMessage to stringify each request and call
            // window._ale_.postMessage, which lands here. JavascriptInterface methods run on a
            // WebView background thread, not the main thread.
            @JavascriptInterface
            fun postMessage(json: String) {
                parseBSCDApp(json)
            }
        }, "_ale_")

        //OORT
        binding.bridgeWeb.registerHandler("_oort_") { data, function ->
            parseOORTDApp(data)
        }

        // Loaded only after the clients, interface and handler are in place, so the first page
        // start already triggers loadJs.
        binding.bridgeWeb.loadUrl(dappBean.url)

    }

    /**
     * Handles one EVM-style request. The id and network are stored first, because every branch
     * replies with them. Sign requests decode the hex payload to bytes, typed-data requests also
     * carry a raw string for display, and transaction requests go through handleSignTransfer.
     * Add-chain and switch-chain requests get no reply, and unknown methods show a dialog naming
     * the method. A malformed message or a missing required key throws JSONException and ends in a
     * toast, with no reply to the page.
     */
    fun parseBSCDApp(json: String) {
        // Every branch opens dialogs or touches the WebView, so the whole parse runs on the UI
        // thread rather than the bridge thread it arrives on.
        runOnUiThread {
            try {
                val obj = JSONObject(json)
                Log.e("===postMessagesBSC", "$obj")
                providerId = obj.getLong("id")
                val dApp = DAppMethod.fromValue(obj.getString("name"))
                //网络标识
                network = obj.getString("network")
                when (dApp) {
                    DAppMethod.REQUESTACCOUNTS -> {
                        sendAddress()
                    }

                    DAppMethod.SIGNMESSAGE -> {
                        val msg = extractMessage(obj)
                        showBscSign(msg)
                    }

                    // Personal messages keep addPrefix, so the sign sheet shows them as UTF-8 text
                    // and the flag reaches the password callback.
                    DAppMethod.SIGNPERSONALMESSAGE -> {
                        val msg = extractMessage(obj)
                        showBscSign(msg, addPrefix = true)
                    }

                    // Typed data is displayed from its raw string, while the hex data bytes are
                    // what the password step receives.
                    DAppMethod.SIGNTYPEDMESSAGE -> {
                        val msg = extractMessage(obj)
                        val raw = extractRaw(obj)
                        showBscSign(msg, raw)
                    }

                    DAppMethod.SIGNTRANSACTION -> {
                        // Transaction fields sit under the request's object key.
                        val data = obj.getJSONObject("object")
                        handleSignTransfer(data)
                    }

                    DAppMethod.ADDETHEREUMCHAIN, DAppMethod.SWITCHETHEREUMCHAIN -> {

                    }

                    else -> {
                        val msg = this.getString(R.string.activity_web_2)
                        val ms = this@ProviderWebActivity.getString(R.string.activity_web_3, dApp)
                        DAPPConfirmDialog.newInstance(msg, ms) {

                        }.show(supportFragmentManager, "")
                    }
                }
            } catch (e: JSONException) {
                ToastUtil.show(this.getString(R.string.activity_web_4))
            }
        }
    }

    /**
     * Handles requests from the "_oort_" bridge handler. Unlike parseBSCDApp it reads no network
     * field. The network is set to "aleereum" only when the selected chain type is Ascraeus or
     * Mainnet, and those chains reuse the EVM transaction path and the RPC balance path. The same
     * JSONException handling applies.
     */
    fun parseOORTDApp(json: String) {
        runOnUiThread {
            try {
                val obj = JSONObject(json)
                Log.e("===postMessagesOORT", "$obj")
                providerId = obj.getLong("id")
                val dApp = AleDAppMethod.fromValue(obj.getString("name"))
                when (dApp) {
                    AleDAppMethod.SIGNMESSAGE -> {
                        val param = obj.getString("param")
                        showSign(param)
                    }

                    // On Ascraeus or Mainnet the param object goes through handleSignTransfer and
                    // its gas, nonce and password chain. On other chains a three-field bean is
                    // confirmed in showTransfer and then goes through the generated-hash path.
                    AleDAppMethod.SENDBLOCK -> {
                        val param = obj.getJSONObject("param")

                        //ALE OR OORT
                        if (App.instance.chainType == "Ascraeus" || App.instance.chainType == "Mainnet") {
                            //NetworkId
                            network = "aleereum"
                            handleSignTransfer(param)
                        } else {
                            val to = param.getString("to")
                            val amount = param.getString("amount")
                            val data = param.getString("data")
                            providerBean = AleDAppProviderBean(
                                to,
                                amount,
                                data
                            )
                            // A 0x-prefixed amount is turned into decimal text, e.g. "0x64"
                            // becomes "100"; decimal input is kept as it is.
                            if (providerBean.amount.indexOf("0x") === 0) {
                                providerBean.amount = NumericUtil.hexToBigInteger(providerBean.amount).toString()
                            }
                            showTransfer(providerBean)
                        }

                    }

                    // The reply is built by getBalance or showBalanceErrorMsg when the view model
                    // posts the result or the error.
                    AleDAppMethod.GETBALANCE -> {
                        val param = obj.getString("param")
                        if (App.instance.chainType == "Ascraeus" || App.instance.chainType == "Mainnet") {
                            //NetworkId
                            network = "aleereum"
                            vm.getRPCBalance(param)
                        } else {
                            vm.getBalance(param)
                        }
                    }

                    // Replies with the bare address rather than a JSON object, addressed to the
                    // request id.
                    AleDAppMethod.GETACCOUNT -> {
                        binding.bridgeWeb.sendResult(App.instance.address, providerId)
                    }

                    // Opens ScanDeimosActivity with the current dApp's url in its DATA extra.
                    AleDAppMethod.ADDDEIMOS -> {
                        val intent = Intent(this, ScanDeimosActivity::class.java)
                        intent.putExtra("DATA", dappBean.url)
                        startActivity(intent)
                    }

                    // param is the target network id. The false flag marks this as a page request,
                    // so the chosen wallet is announced to the page instead of reloading it.
                    AleDAppMethod.SWITCHNETWORK -> {
                        activitySwitchAccount = false
                        switchNetworkId = obj.getInt("param")
                        vm.getWalletBeanList()
                    }

                    AleDAppMethod.CLOSEWEBVIEW -> {
                        finish()
                    }

                    AleDAppMethod.OPENMORE -> {
                        showMenu()
                    }

                    // Full screen hides the header and lets content draw under a transparent
                    // status bar, with isDark choosing a dark status bar font. Leaving full screen
                    // restores the header, a white bar with dark font, and system window fitting.
                    AleDAppMethod.FULLSCREEN -> {
                        val param = obj.getJSONObject("param")
                        val isFull = param.getBoolean("fullScreen")
                        val isDark = param.getBoolean("isDark")
                        if (isFull) {
                            binding.rlHead.visibility = View.GONE
                            ImmersionBar.with(this)
                                .statusBarColor(R.color.tran)
                                .statusBarDarkFont(isDark)
                                .fitsSystemWindows(false)
                                .init()
                        } else {
                            binding.rlHead.visibility = View.VISIBLE
                            ImmersionBar.with(this)
                                .statusBarColor(R.color.white)
                                .statusBarDarkFont(true)
                                .fitsSystemWindows(true)
                                .init()
                        }
                    }

                    // type picks the app to open; an unrecognised type is ignored without a reply.
                    AleDAppMethod.OPENCOMPUTESHARE -> {
                        val param = obj.getJSONObject("param")
                        val type = param.getString("type")
                        when (type) {
                            "twitter" -> {
                                openTwitter()
                            }

                            "facebook" -> {
                                openFacebook()
                            }

                            "instagram" -> {
                                openInstagram()
                            }

                            else -> {

                            }
                        }
                    }

                    // Opens the main screen at index 2 through the MAIN_INDEX extra.
                    AleDAppMethod.OPENCOMPUTE -> {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("MAIN_INDEX", 2)
                        startActivity(intent)
                    }

                    else -> {
                        // Any other method shows an error toast with the method's name placed into
                        // the message.
                        val ms = this@ProviderWebActivity.getString(R.string.activity_web_3, dApp)
                        ToastUtil.show(ms, ToastUtil.ToastType.Error)
                    }
                }
            } catch (e: JSONException) {
                ToastUtil.show(this.getString(R.string.activity_web_4))
            }
        }
    }


    /**
     * Tries the app's own URI scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the website opens instead. openFacebook and openInstagram
     * follow the same pattern.
     */
    private fun openTwitter() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://"))
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com"))
            startActivity(intent)
        }
    }

    private fun openFacebook() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://"))
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com"))
            startActivity(intent)
        }
    }

    private fun openInstagram() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("instagram://"))
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com"))
            startActivity(intent)
        }
    }


    /**
     * JSONObject.quote turns the network and the address into quoted, escaped string literals that
     * can go straight into the script, e.g. network "ethereum" gives
     * window["ethereum"].setAddress(...). Both evaluations are posted to the WebView, with
     * setAddress issued before sendResponse.
     */
    private fun sendAddress() {
        val quotedNetwork = JSONObject.quote(network)
        val quotedAddress = JSONObject.quote(App.instance.address)
        val setJs = "window[$quotedNetwork].setAddress($quotedAddress);"
        val sendJs =
            "window[$quotedNetwork].sendResponse($providerId, [$quotedAddress])"
        binding.bridgeWeb.post {
            binding.bridgeWeb.evaluateJavascript(setJs) {

            }
            binding.bridgeWeb.evaluateJavascript(sendJs) {

            }
        }
    }

    /**
     * The request's object.data must be a hex string; it is decoded to the bytes that are shown
     * and passed to the password step, e.g. "0x6869" gives the two bytes of "hi".
     */
    private fun extractMessage(json: JSONObject): ByteArray {
        return Numeric.hexStringToByteArray(json.getJSONObject("object").getString("data"))
    }

    private fun extractRaw(json: JSONObject): String {
        return json.getJSONObject("object").getString("raw")
    }

    /**
     * Chooses the display text. A non-empty raw wins (typed data); otherwise a personal message
     * shows as UTF-8 text and any other as hex, so bytes 0x68 0x69 show as "hi" or "0x6869".
     * Confirming opens the password sheet with the original bytes, and cancelling sends a "Cancel"
     * error to the provider.
     */
    fun showBscSign(data: ByteArray, raw: String = "", addPrefix: Boolean = false) {
        val bottomSheetDialog = DAppTransferBottomSheetDialog(this)
        bottomSheetDialog.setType(ExportType.DAppSign)
        val signStr = if (TextUtils.isEmpty(raw)) {
            if (addPrefix) {
                data.toString(Charsets.UTF_8)
            } else {
                Numeric.toHexString(data)
            }
        } else {
            raw
        }
        bottomSheetDialog.setSignMsg(signStr)
        bottomSheetDialog.setCallBack {
            if (it) {
                showBSCConfirmPwdDialog(data, addPrefix)
            } else {
                binding.bridgeWeb.sendError(network, "Cancel", providerId)
            }
        }
        bottomSheetDialog.build().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Turns an EVM transaction request into providerBean with decimal strings, then fetches only
     * what is missing. No gas means estimating gas, and getGas then fetches the price if needed.
     * Gas without gasPrice means fetching the price. With both present, the confirm dialog opens
     * directly. The "0" defaults are what getGas checks to detect a missing price, and to and data
     * are required, so a missing one throws JSONException to the caller.
     */
    private fun handleSignTransfer(obj: JSONObject) {
        //未拿到，则从RPC中获取
        var gas = "0"
        if (!TextUtils.isEmpty(obj.optString("gas"))){
            val gasInt = NumericUtil.cleanHexPrefix(obj.getString("gas"))
            //转10进制
            gas = BigInteger(gasInt, 16).toString()
        }
        var gasPrice = "0"
        if (!TextUtils.isEmpty(obj.optString("gasPrice"))) {
            //有些16进制 ,转换失败有些没有，转换成功
            gasPrice = if (NumericUtil.hasHexPrefix(obj.optString("gasPrice"))) {
                NumericUtil.hexToBigInteger(obj.optString("gasPrice")).toString()
            } else {
                obj.optString("gasPrice")
            }
        }
        var value = "0"
        // value is always read as hex, e.g. "0xde0b6b3a7640000" gives "1000000000000000000".
        // amount is the fallback and may be hex or decimal.
        if (!TextUtils.isEmpty(obj.optString("value"))) {
            value = NumericUtil.hexToBigInteger(obj.getString("value")).toString()
        } else if (!TextUtils.isEmpty(obj.optString("amount"))) {
            value = if (NumericUtil.hasHexPrefix(obj.getString("amount"))) {
                NumericUtil.hexToBigInteger(obj.getString("amount")).toString()
            } else {
                BigInteger(obj.getString("amount")).toString()
            }
        }
        // A request without from is sent from the currently selected address.
        var from = App.instance.address
        if (!TextUtils.isEmpty(obj.optString("from"))) {
            from = obj.getString("from")
        }
        val to = obj.getString("to")
        val data = obj.getString("data")
        providerBean = AleDAppProviderBean(to, value, data, gas, gasPrice, from)
        if (TextUtils.isEmpty(obj.optString("gas"))) {
            // The estimate receives amount exactly as the page sent it, not the converted value.
            if (!TextUtils.isEmpty(obj.optString("amount"))) {
                val amount = obj.getString("amount")
                vm.getGas(from, to, data, amount)
            } else {
                vm.getGas(from, to, data)
            }
        } else {
            if (TextUtils.isEmpty(obj.optString("gasPrice"))) {
                vm.getGasPrice()
            } else {
                showDAppTransferDialog()
            }
        }
    }

    /**
     * Final review of a providerBean whose fees are complete. Confirming fetches the nonce for its
     * from address, and the nonce observer opens the password sheet. Cancelling reports "Cancel"
     * twice: as a provider error and as a JSON failure reply.
     */
    private fun showDAppTransferDialog() {
        val bottomSheetDialog = DAppTransferBottomSheetDialog(this)
        bottomSheetDialog.setType(ExportType.DAppTransfer)
        bottomSheetDialog.setData(providerBean)
        bottomSheetDialog.setCallBack {
            if (it) {
                vm.getNonce(providerBean.from)
            } else {
                binding.bridgeWeb.sendError(network, "Cancel", providerId)
                sendTransferBeanErrorMsg("Cancel")
            }
        }
        bottomSheetDialog.build().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Password step for message signing. The bytes and addPrefix go to bscConfirmPwdCallback, and
     * a cancel callback reporting true sends a "Cancel" error to the provider.
     */
    fun showBSCConfirmPwdDialog(data: ByteArray, addPrefix: Boolean = false) {
        val bottomSheetDialog = DAppPasswordBottomSheetDialog(this)
        bottomSheetDialog.setCancelCallBack {
            if (it) {
                binding.bridgeWeb.sendError(network, "Cancel", providerId)
            }
        }
        bottomSheetDialog.setCallBack(bscConfirmPwdCallback(addPrefix, data, this))
        bottomSheetDialog.build(R.style.BottomSheetEdit).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Password step for a transaction, carrying the fetched nonce into
     * bscConfirmPwdForTransferCallback. Cancelling sends both the provider error and a JSON
     * failure reply, as the transfer dialog does.
     */
    fun showBSCConfirmPwdDialogForTransfer(nonce: String) {
        val bottomSheetDialog = DAppPasswordBottomSheetDialog(this)
        bottomSheetDialog.setCancelCallBack {
            if (it) {
                binding.bridgeWeb.sendError(network, "Cancel", providerId)
                sendTransferBeanErrorMsg("Cancel")
            }
        }
        bottomSheetDialog.setCallBack(bscConfirmPwdForTransferCallback(nonce, this))
        bottomSheetDialog.build(R.style.BottomSheetEdit).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Signing flow for "_oort_" requests. The text shown is the same text passed to the password
     * step, typed as DAppSign, and declining sends the localized failure reply.
     */
    fun showSign(msg: String) {
        val bottomSheetDialog = DAppTransferBottomSheetDialog(this)
        bottomSheetDialog.setType(ExportType.DAppSign)
        bottomSheetDialog.setSignMsg(msg)
        bottomSheetDialog.setCallBack {
            if (it) {
                showConfirmPwdDialog(msg, ExportType.DAppSign)
            } else {
                signFail()
            }
        }
        bottomSheetDialog.build().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Confirming asks the view model for a hash of this bean, which returns through
     * generateHashObserver to the password step. Declining replies with the text false.
     */
    fun showTransfer(providerBean: AleDAppProviderBean) {
        val bottomSheetDialog = DAppTransferBottomSheetDialog(this)
        bottomSheetDialog.setType(ExportType.DAppTransfer)
        bottomSheetDialog.setData(providerBean)
        bottomSheetDialog.setCallBack {
            if (it) {
                vm.generateHash(providerBean)
            } else {
                sendResult("false")
            }
        }
        bottomSheetDialog.build().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Both the cancel and confirm behaviour depend on type, so one sheet serves signing and
     * transfers. vm.isLoad is cleared 500 ms after the sheet is shown.
     */
    fun showConfirmPwdDialog(hash: String, type: ExportType) {
        val bottomSheetDialog = DAppPasswordBottomSheetDialog(this)
        bottomSheetDialog.setCancelCallBack(confirmPwdCancelCallback(type, this))
        bottomSheetDialog.setCallBack(confirmPwdCallback(type, hash, this))
        bottomSheetDialog.build(R.style.BottomSheetEdit).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
        window.decorView.postDelayed({
            vm.isLoad = false
        }, 500)
    }

    /**
     * Every menu action works on dappBean's url except the account switch, which requests the
     * wallet list with activitySwitchAccount set so the chosen wallet reloads the page.
     */
    fun showMenu() {
        val bottomSheetDialog = DAppMenuBottomSheetDialog(this)
        bottomSheetDialog.setDapp(dappBean)
        bottomSheetDialog.setOnItemClickListener(object :
            RecyclerItemListener<DAppMenuBean> {
            override fun onItemSelected(item: DAppMenuBean) {
                when (item.enum) {
                    DAppMenuEnum.switchAccount -> {
                        activitySwitchAccount = true
                        //选择账户
                        vm.getWalletBeanList()
                    }

                    DAppMenuEnum.refresh -> {
                        binding.bridgeWeb.loadUrl(dappBean.url)
                    }

                    DAppMenuEnum.copyUrl -> {
                        CopyUtil.copy(dappBean.url)
                    }

                    DAppMenuEnum.share -> {
                        shareUrl(dappBean.url)
                    }

                    // Reads the drawing cache enabled in initViewBinding and passes it to
                    // CodeUtils.parseCode. A result starting with http is loaded in the WebView.
                    // One starting with { is handled as a request JSON, routed to parseBSCDApp
                    // when the chain type is BSC and to parseOORTDApp otherwise. Any other text is
                    // ignored.
                    DAppMenuEnum.scan -> {
                        val bitmap = binding.bridgeWeb.drawingCache
                        val img = CodeUtils.parseCode(bitmap)
                        if (img.isNullOrEmpty()) {
                            ToastUtil.show(this@ProviderWebActivity.getString(R.string.activity_web_5))
                        } else {
                            //扫码结果
                            if (img.indexOf("http") == 0) {
                                binding.bridgeWeb.loadUrl(img)
                            } else if (img.indexOf("{") == 0) {
                                if (App.instance.chainType == "BSC") {
                                    parseBSCDApp(img)
                                } else {
                                    parseOORTDApp(img)
                                }
                            }
                        }
                    }

                    DAppMenuEnum.openInBrowser -> {
                        openBrowser(dappBean.url)
                    }

                    DAppMenuEnum.favorite -> {
                        vm.favorite(dappBean)
                    }

                    else -> {
                    }
                }
            }
        })
        bottomSheetDialog.build().show()
    }

    /**
     * Offers the url as plain text through the system share chooser.
     */
    fun shareUrl(url: String) {
        val textIntent = Intent(Intent.ACTION_SEND)
        textIntent.type = "text/plain"
        textIntent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(textIntent, this.getString(R.string.activity_web_6)))
    }

    /**
     * resolveActivity checks that some browsable activity can open the url before the chooser is
     * shown; without one, a warning toast appears instead.
     */
    private fun openBrowser(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(packageManager) != null) {
            //有浏览器
            intent.resolveActivity(packageManager)
            startActivity(
                Intent.createChooser(
                    intent,
                    this.getString(R.string.dialog_update_tip_1)
                )
            )
        } else {
            val msg = this.getString(R.string.activity_web_7)
            ToastUtil.show(msg, ToastUtil.ToastType.Warning)
        }
    }

    /**
     * Runs for every wallet list the view model delivers. A pending switchNetworkId limits the
     * list to that network's chain type and is reset at once. Picking a wallet without an address
     * opens the identity password dialog 400 ms later. Picking one with an address saves and
     * selects it, then either reloads the page (menu) or, for SWITCHNETWORK, updates the
     * providers' config, emits on_networkId_change and on_account_change, and sends a success
     * reply. Those steps read App.instance, so they must come after setSelectWallet.
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        val bottomSheetDialog = TokenListBottomSheetDialog(this)
        if (switchNetworkId != -1) {
            val needSwitchNetworkChainType =
                AleDAppRPCUtil.getAleDAppChainType(switchNetworkId)
            bottomSheetDialog.setOnlyShowCurrentChainList(needSwitchNetworkChainType)
            switchNetworkId = -1
        }
        bottomSheetDialog.setOnItemClickListener(object :
            RecyclerItemListener<WalletBean> {
            override fun onItemSelected(item: WalletBean) {
                if (TextUtils.isEmpty(item.address)) {
                    binding.rlHead.postDelayed({
                        confirmPwd(ExportType.CreateIdWallet)
                    }, 400)
                } else {
                    //切换账户
                    App.prefs.push("WALLET_ID", item.walletId)
                    EventBus.getDefault().post(RefreshTokenEvent(walletId = item.walletId))
                    App.instance.setSelectWallet(item.walletId, item.chainType, item.address)
                    if (activitySwitchAccount) {
                        binding.bridgeWeb.loadUrl(dappBean.url)
                    } else {
                        //第一步 updateConfig
                        updateJsOORT()
                        //第二步 sendResult("on_networkId_change")
                        switchNetWork(AleDAppRPCUtil.getAleDAppNetworkId(App.instance.chainType))
                        //第三步 sendResult("on_account_change")
                        switchAccount(App.instance.address)

                        sendResult(
                            "{\"success\": true, \"msg\":\"${"success"}\"}"
                        )

                    }
                }

            }
        })
        bottomSheetDialog.setTokenList(dataList)
        bottomSheetDialog.build().show()
    }


    /**
     * Takes the first wallet whose IsIdentity is true, exports its mnemonic with the entered
     * password, and opens ChooseChainActivity with TYPE 1 and the mnemonic, password and wallet
     * name in DATA. A TokenException with message "password_incorrect" shows the localized
     * invalid-password text; any other shows its own message.
     */
    fun confirmPwd(exportType: ExportType) {
        val dialog1 = WalletPasswordDialog.newInstance(exportType, object :
            CallbackListener<String> {
            override fun callback(password: String) {
                try {
                    val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                        .where(WalletBeanDao.Properties.IsIdentity.eq(true)).limit(1).unique()
                    val wallet = WalletManager.mustFindWalletById(walletBean.walletId)
                    val mne = wallet.exportMnemonic(password).mnemonic
                    val createWalletBean = CreateWalletBean()
                    createWalletBean.setMnemonic(mne)
                    createWalletBean.setPwd(password)
                    createWalletBean.setWalletName(walletBean.walletName)
                    createWalletBean.setHint("")
                    val intent = Intent(this@ProviderWebActivity, ChooseChainActivity::class.java)
                    intent.putExtra("DATA", Gson().toJson(createWalletBean))
                    intent.putExtra("TYPE", 1)
                    startActivity(intent)
                } catch (e: TokenException) {
                    val msg = if (e.message == "password_incorrect") {
                        this@ProviderWebActivity.getString(R.string.fragment_buy_wallet_invalid_password)
                    } else {
                        e.message.toString()
                    }
                    ToastUtil.show(msg)
                }
            }
        })
        dialog1.show(supportFragmentManager, "")
    }

    /**
     * Event payloads are JSON text wrapped in single quotes, e.g. account A gives
     * '{"account":"A"}'. switchNetWork does the same with the id as a JSON string, e.g. 7 gives
     * '{"networkId":"7"}'.
     */
    fun switchAccount(account: String) {
        binding.bridgeWeb.sendResult(
            "on_account_change",
            "'{\"account\":\"${account}\"}'"
        )
    }

    fun switchNetWork(networkId: Int) {
        binding.bridgeWeb.sendResult(
            "on_networkId_change",
            "'{\"networkId\":\"${networkId}\"}'"
        )
    }

    /**
     * Every reply is a single-quoted string addressed to providerId, e.g. {"msg":"it's"} is sent
     * as '{"msg":"it\'s"}'.
     */
    fun sendResult(result: String) {
        binding.bridgeWeb.sendResult(providerId, "'${escapeSingleQuoted(result)}'")
    }

    /**
     * Same wrapping as sendResult, addressed to a named provider as well as the request id.
     */
    fun sendResultForNetwork(network: String, result: String) {
        binding.bridgeWeb.sendResult(network, "'${escapeSingleQuoted(result)}'", providerId)
    }

    /**
     * Backslashes are doubled first; if they were replaced later, the backslashes added for quotes
     * and line breaks would be doubled as well. Newlines, carriage returns and U+2028/U+2029 are
     * escaped because each of them ends a line inside a JavaScript string literal.
     */
    private fun escapeSingleQuoted(value: String): String {
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    /**
     * "BSC" selects trust_min, and every other chain type selects mcp_provider_min. use closes the
     * reader once the whole resource has been read.
     */
    private fun loadProviderJs(chainType: String): String {
        val resId = if (chainType == "BSC") R.raw.trust_min else R.raw.mcp_provider_min
        return resources.openRawResource(resId)
            .bufferedReader()
            .use { it.readText() }
    }

    /**
     * Builds the script that creates the ethereum provider and window.aleereum from the chain id,
     * RPC and address. It also points postMessage at window._ale_, which links page requests to
     * parseBSCDApp. The locale is passed in the form Locale.toString gives, e.g. en_US.
     */
    private fun loadInitJs(networkId: Int, rpc: String, account: String): String {
        val currentLocale = Locale.getDefault()
        val localeToString = currentLocale.toString()
        return """
        (function() {
            var config = {                
                ethereum: {
                    chainId: $networkId,
                    rpcUrl: "${AleDAppRPCUtil.getAleDAppRPC(networkId)}",
                    address: "${App.instance.address}",
                    lang: "$localeToString"
                },
                solana: {
                    cluster: "mainnet-beta",
                },
                isDebug: false
            };
            trustwallet.ethereum = new trustwallet.Provider(config);
            trustwallet.solana = new trustwallet.SolanaProvider(config);
            trustwallet.postMessage = (json) => {
                window._ale_.postMessage(JSON.stringify(json));
            }
            window.ethereum = trustwallet.ethereum;
            var oortConfig = {
                networkId: $networkId,
                rpcUrl: "$rpc",
                account: "$account",
                version: "${VersionUtil.getVersion()}",
                lang: "$localeToString"
            };
            window.aleereum = new aleereum(oortConfig);
        })();
        """
    }

    /**
     * Unlike loadInitJs it creates no objects and passes no lang. It only calls setConfig on
     * window.ethereum and window.aleereum, which must already exist on the page.
     */
    fun updateConfigLoadJs(networkId: Int, rpcUrl: String, account: String): String {
        return """
        (function() {
            var config = {                
                ethereum: {
                    chainId: $networkId,
                    rpcUrl: "${AleDAppRPCUtil.getAleDAppRPC(networkId)}",
                    address: "${App.instance.address}",
                },
                isDebug: false
            };
            window.ethereum.setConfig(config);
            var oortConfig = {
                networkId: $networkId,
                rpcUrl: "$rpcUrl",
                account: "$account",
                version: "${VersionUtil.getVersion()}"
            };
            window.aleereum.setConfig(oortConfig);
        })();
        """
    }

    /**
     * Mixed content is never allowed, so an https page cannot load http resources. Zoom is off and
     * its on-screen controls are hidden. setWebContentsDebuggingEnabled is a process-wide static
     * switch, the same one set in initViewBinding.
     */
    fun initWebSettings(webSettings: WebSettings) {
        webSettings.run {
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            setSupportZoom(false)
            builtInZoomControls = true
            setDisplayZoomControls(false)
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            setAllowContentAccess(true)
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            useWideViewPort = true
            loadWithOverviewMode = true
            databaseEnabled = true
            setAppCacheEnabled(true)
        }
    }


    /**
     * The WebView is destroyed before the activity's own teardown runs.
     */
    override fun onDestroy() {
        binding.bridgeWeb.destroy()
        super.onDestroy()
    }

    /**
     * Mirrors the back icon: history first, then finish, with the title refreshed 100 ms after
     * stepping back.
     */
    override fun onBackPressed() {
        if (!binding.bridgeWeb.canGoBack()) {
            finish()
        } else {
            binding.bridgeWeb.goBack()
            binding.bridgeWeb.postDelayed({
                binding.tvTitle.text = binding.bridgeWeb.title.toString()
            }, 100)
        }
    }

}
