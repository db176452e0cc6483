/*
 * Holds the process-wide wallet selection and the network endpoints, and sets up the app's
 * libraries when the process starts. onCreate stores the singleton first, then initNet calls
 * setNetworkType(3). That call overwrites the static ChainId values, the RPC, scan and API hosts
 * and the market addresses for the chosen profile, then re-initialises NetConfig with that
 * profile's wallet API host. Other code reads these values through App.instance, and networkRpc
 * maps the selected chain type to an RPC host. The three wallet fields change only through
 * setSelectWallet and clearWalletInfo.
 */
package com.taltania.app

import android.app.Application
import android.util.Log
import com.taltania.app.bean.bsc.BSCContractList
import com.taltania.app.net.GsonConvert
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.view.footer.MyClassicsFooter
import com.taltania.app.view.header.MyClassicsHeader
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.cioccarellia.ksprefs.KsPrefs
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.kochava.base.Tracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zy.multistatepage.MultiStateConfig
import com.zy.multistatepage.MultiStatePage
import org.elverex.tokencore.wallet.model.ChainId
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

class App : Application() {
    var selectDeimosAmount = 0
    /**
     * The getter is given the JVM name walletId so it does not clash with the explicit
     * getWalletId() function further down. chainType, lastChooseChainType and
     * marketContractAddress use the same pattern.
     */
    @get:JvmName("walletId") var walletId: String = ""
        private set
    @get:JvmName("chainType") var chainType: String = ""
        private set

    /**
     * The stored value is returned unchanged only while chainType is "MCP". Every other chain type
     * passes it through AddressCheckSumUtil.toAddress on each read, so callers may get a different
     * form from the one handed to setSelectWallet.
     */
    var address: String = ""
        get() = if (chainType == "MCP") field else AddressCheckSumUtil.toAddress(field)
        private set

    /**
     * lowercase(Locale.ROOT) keeps the hex letters independent of the device locale. These initial
     * values are replaced when onCreate runs setNetworkType(3).
     */
    @get:JvmName("marketContractAddress") var marketContractAddress =
        "0x55d398326f99059ff775485246999027b3197955".lowercase(Locale.ROOT)
        private set
    var marketToCCNAAddress = "0xf70f075857bddb1a7aab2b3335fd826E574f8172"
        private set
    var marketToUSDTAddress = "0xf70f075857bddb1a7aab2b3335fd826E574f8172"
        private set
    /**
     * onCreate forces '.' as the decimal separator, whatever the device locale.
     */
    val dfs: DecimalFormatSymbols = DecimalFormatSymbols()
    private var netType = 1

    /** Writes go through setNetworkType, which re-initialises the client, chain ids and hosts. */
    var networkType: Int
        @JvmName("networkType") get() = netType
        @JvmName("networkType") set(type) = setNetworkType(type)
    val maxSelectDeimosAmount = 64

    @get:JvmName("lastChooseChainType") var lastChooseChainType = ""

    /**
     * These hosts only hold until onCreate's setNetworkType(3) replaces them. computerDAPPUrl is
     * not touched by any profile switch. deimosApiUrl and marketApiUrl are read through DENDAPPAPI
     * and marketAPI.
     */
    var bscRpc = "https://bsc-dataseed1.ninicoin.io/"
        private set
    private var bscScan = "https://bscscan.com"
    var oortRpc = "https://ascraeus-rpc.chainlab.example"
        private set
    private var oortScan = "https://ascraeus-scan.chainlab.example"
    var olympusRpc = "https://rpc.chainlab.example"
        private set
    @get:JvmName("olympusScan") var olympusScan = "http://scan.chainlab.example"
        private set
    private var deimosApiUrl = "https://ascraeus-api.chainlab.example"
    private var marketApiUrl = "https://app-market-api.coinlab-info.example"
    val computerDAPPUrl = "http://camp.coinlab-info.example"

    init {
        netType = 1
    }

    fun getOORTScan(): String {
        return oortScan
    }

    fun getBSCScan(): String {
        return bscScan
    }

    fun getOlympusScan(): String {
        return olympusScan
    }

    var bscContractList: ArrayList<BSCContractList> = arrayListOf()

    /**
     * ContractListLoader hands over Gson's untyped list (maps); such elements are re-read as
     * BSCContractList, so readers of bscContractList always get typed items.
     */
    fun setBSCContractList(list: List<*>) {
        // An element that is already a BSCContractList is kept as it is. Any other element is
        // turned into a JSON tree and parsed back into a BSCContractList. The field gets a new
        // ArrayList, so anyone holding the old list keeps the old contents, and an empty input
        // gives an empty list.
        bscContractList = list.mapTo(ArrayList()) {
            it as? BSCContractList ?: Gson().run { fromJson(toJsonTree(it), BSCContractList::class.java) }
        }
    }


    fun getBSCRpc(): String {
        return bscRpc
    }

    // Java-style and property call forms the Kotlin callers also use; the JvmNames keep them
    // apart from the getters above.
    val bSCRpc @JvmName("bSCRpc") get() = bscRpc
    val OORTScan @JvmName("OORTScan") get() = oortScan
    val BSCScan @JvmName("BSCScan") get() = bscScan
    fun getWalletId() = walletId
    fun getChainType() = chainType
    fun getLastChooseChainType() = lastChooseChainType
    fun getMarketContractAddress() = marketContractAddress
    fun getNetworkRpc() = networkRpc

    /**
     * The value is worked out on every read from the current chainType. "BSC" gives bscRpc and
     * "Mainnet" gives olympusRpc. Any other value, such as "MCP" or the "" left by
     * clearWalletInfo, falls through to oortRpc.
     */
    @get:JvmName("networkRpc") val networkRpc: String
        get() {
            return if (chainType == "BSC") {
                bscRpc
            } else if (chainType == "Mainnet") {
                olympusRpc
            } else {
                oortRpc
            }
        }

    /**
     * Uses the same mapping as networkRpc but takes the chain type as an argument, so a caller can
     * get an RPC host without changing the selected wallet.
     */
    fun getSelectNetworkRpc(selectChainType: String): String {
        return if (selectChainType == "BSC") {
            bscRpc
        } else if (selectChainType == "Mainnet") {
            olympusRpc
        } else {
            oortRpc
        }
    }

    /**
     * This reads the current deimosApiUrl on each call, so it reflects the latest setNetworkType.
     */
    val DENDAPPAPI: String
        get() = deimosApiUrl

    val marketAPI: String
        get() = marketApiUrl


    /**
     * All three fields are reset together, because the address getter depends on chainType.
     */
    fun clearWalletInfo() {
        walletId = ""
        chainType = ""
        address = ""
    }

    /**
     * The three values are stored exactly as given. Checksum handling happens later, when address
     * is read.
     */
    fun setSelectWallet(walletId: String, chainType: String, address: String) {
        this.walletId = walletId
        this.chainType = chainType
        this.address = address
    }


    /**
     * mInstance is set before any init step, so anything those steps reach through App.instance or
     * prefs finds it already set. The network profile is chosen in initNet, after Kochava has been
     * configured.
     */
    override fun onCreate() {
        super.onCreate()
        mInstance = this
        dfs.decimalSeparator = '.'
        initKochava()
        initNet()
        initFirebase()
        initToast()
        initMultiState()
        initSmartRefresh()
    }

    /**
     * Configures the Kochava tracker with the application context and log level 1.
     */
    private fun initKochava() {
        val builder: Tracker.Configuration = Tracker.Configuration(applicationContext)
            .setAppGuid("YOUR_KOCHAVA_APP_GUID")
            .setLogLevel(1)
        Tracker.configure(builder)
    }

    /**
     * Sets the global icons and messages for the error and empty states of MultiStatePage, taken
     * from app resources.
     */
    private fun initMultiState() {
        val config = MultiStateConfig.Builder()
            .errorIcon(R.mipmap.icon_state_error)
            .emptyIcon(R.mipmap.icon_state_empty)
            .emptyMsg(getString(R.string.view_no_data))
            .errorMsg(getString(R.string.view_error))
            .build()
        MultiStatePage.config(config)
    }

    private fun initQMUI() {
        QDSkinManager.install(this)
    }


    private fun initToast() {
        ToastUtil.init()
    }

    /**
     * Asks for the FCM token asynchronously, so onCreate does not wait for it. If the task fails,
     * it only logs and returns.
     */
    private fun initFirebase() {
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(OnCompleteListener<String?> { task ->
                if (!task.isSuccessful) {
                    Log.d(
                        "===",
                        "Fetching FCM registration token failed"
                    )
                    return@OnCompleteListener
                }
                val token: String? = task.getResult()
            })
    }

    fun getNetworkType(): Int {
        return netType
    }

    /**
     * netType is assigned before the profile is checked. For any type other than 1, 2 or 3, the
     * method returns with netType holding that value, while ChainId, the hosts and NetConfig keep
     * the previous profile.
     */
    fun setNetworkType(type: Int) {
        this.netType = type
        var host = ""

        // The ChainId fields are static, so every change here affects all code that reads them.
        // Profiles 2 and 3 share the BSC endpoints, oortScan, all three market addresses and every
        // ChainId value except OLYMPUS_MAINNET. They differ in OLYMPUS_MAINNET (9800 against 9700)
        // and in the remaining hosts. marketToCCNAAddress is the same in all three profiles.
        when (type) {
            1 -> {
                ChainId.HUYGENS_TESTNET = 3
                ChainId.BSC_MAINNET = 56
                ChainId.OORT_TESTNET = 972
                ChainId.OLYMPUS_MAINNET = 970
                bscRpc = "https://bsc-dataseed1.ninicoin.io/"
                bscScan = "https://bscscan.com"
                oortRpc = "https://ascraeus-rpc.chainlab.example"
                oortScan = "https://ascraeus-scan.chainlab.example"
                olympusRpc = "https://mainnet-rpc.chainlab.example"
                olympusScan = "https://mainnet-scan.chainlab.example"
                host = "https://appwallet-api.coinlab-net.example"
                deimosApiUrl = "https://mainnet-api.chainlab.example"
                marketApiUrl = "https://app-market-api.chainlab.example"
                marketToUSDTAddress = "0xf70f075857bddb1a7aab2b3335fd826E574f8172"
                marketContractAddress =
                    "0x55d398326f99059ff775485246999027b3197955".lowercase(Locale.ROOT)
                marketToCCNAAddress = "0xf70f075857bddb1a7aab2b3335fd826E574f8172"
            }
            2 -> {
                ChainId.HUYGENS_TESTNET = 4
                ChainId.BSC_MAINNET = 97
                ChainId.OORT_TESTNET = 972
                ChainId.OLYMPUS_MAINNET = 9800
                bscRpc = "https://bsc-testnet.public.blastapi.io"
                bscScan = "https://testnet.bscscan.com"
                oortRpc = "https://tmp01-rpc.coinlab-info.example/"
                oortScan = "https://scan.coinlab-me.example"
                olympusRpc = "https://rpc-007.coinlab-info.example"
                olympusScan = "https://scan-mainnet.coinlab-info.example"
                host = "https://app-wallet-api.coinlab-info.example"
                deimosApiUrl = "https://ascraeus-api.coinlab-info.example"
                marketApiUrl = "https://app-market-api.coinlab-info.example"
                marketToUSDTAddress = "0xF58759D220ec4573a502Fd3C97EF46A6fa62dA99"
                marketContractAddress =
                    "0x22d612Ca52d5ee4E4C66506f565Cc3b8B1B11755".lowercase(Locale.ROOT)
                marketToCCNAAddress = "0xf70f075857bddb1a7aab2b3335fd826E574f8172"
            }
            3 -> {
                ChainId.HUYGENS_TESTNET = 4
                ChainId.BSC_MAINNET = 97
                ChainId.OORT_TESTNET = 972
                ChainId.OLYMPUS_MAINNET = 9700
                bscRpc = "https://bsc-testnet.public.blastapi.io"
                bscScan = "https://testnet.bscscan.com"
                oortRpc = "https://dev-rpc.chainlab.example/ "
                oortScan = "https://scan.coinlab-me.example"
                olympusRpc = "https://dev-rpc.chainlab.example"
                olympusScan = "https://dev-scan.chainlab.example"
                host = "https://app-wallet-api.coinlab-me.example"
                deimosApiUrl = "https://ascraeus-app.coinlab-info.example"
                marketApiUrl = "https://app-market-api.coinlab-me.example"
                marketToUSDTAddress = "0xF58759D220ec4573a502Fd3C97EF46A6fa62dA99"
                marketContractAddress =
                    "0x22d612Ca52d5ee4E4C66506f565Cc3b8B1B11755".lowercase(Locale.ROOT)
                marketToCCNAAddress = "0xf70f075857bddb1a7aab2b3335fd826E574f8172"
            }
            else -> return
        }


        // Each call rebuilds the client with host as its base URL. The Chucker interceptor is
        // added only in debug builds, and it comes before LogRecordInterceptor. Connect, read and
        // write timeouts are each ten minutes.
        NetConfig.initialize(host) {
            if (BuildConfig.DEBUG) {
                addInterceptor(
                    ChuckerInterceptor.Builder(this@App).collector(ChuckerCollector(this@App))
                        .maxContentLength(250000L)
                        .redactHeaders(emptySet())
                        .alwaysReadResponseBody(false)
                        .build()
                )
            }
            connectTimeout(10, TimeUnit.MINUTES)
            readTimeout(10, TimeUnit.MINUTES)
            writeTimeout(10, TimeUnit.MINUTES)
            addInterceptor(LogRecordInterceptor(BuildConfig.DEBUG))

            setDebug(BuildConfig.DEBUG)
            // 设置请求解析的转换器
            setConverter(GsonConvert())

        }
    }


    /**
     * Profile 3 is the one chosen at startup. Any other profile has to be set later through
     * networkType or setNetworkType.
     */
    private fun initNet() {
        setNetworkType(3)

    }

    /**
     * Both creators ignore the context passed to the lambda and build the header or footer with
     * the App itself as the context.
     */
    private fun initSmartRefresh() {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            MyClassicsHeader(
                this
            )
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            MyClassicsFooter(
                this
            )
        }
    }


    companion object {
        /**
         * This is lateinit, so reading instance or getInstance() before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mInstance: App
        val instance: App
            @JvmName("instance") get() = mInstance

        /** Java-style form of instance; Java reaches it as App.Companion.getInstance(). */
        @JvmStatic fun getInstance() = mInstance


        /**
         * The KsPrefs object is built from mInstance on first access, so that first access must
         * come after onCreate. The lazy delegate's default synchronisation means it is created
         * only once.
         */
        @get:JvmName("prefs") val prefs: KsPrefs by lazy {
            KsPrefs(mInstance)
        }

        /**
         * This Java-style accessor works because the property getter's JVM name is prefs, which
         * leaves getPrefs free for this function.
         */
        fun getPrefs() = prefs
    }
}
