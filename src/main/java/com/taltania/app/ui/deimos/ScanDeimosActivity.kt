/*
 * Runs the flow for finding devices on the local network over UDP, choosing some of them, and
 * registering the chosen ones with a contract call signed by the wallet. Discovery either listens
 * for broadcasts as a UDP server on port 65535 (listenUDPServer) or sends repeated requests to an
 * IP the user typed (listenUDPClient). Found devices go into deimosList, which both adapters
 * share. Registration runs as a chain of observer handlers: getDeimosContract calls
 * vm.getTransferNeeded, getTransferNeeded encodes input and calls vm.getGas, getGas signs and
 * calls vm.bscTransfer, getHash starts receipt polling, and setTransferResult sends UDP notices
 * and calls addNodes. The fields input, contractAddress, pw and transId carry values from one step
 * of this chain to the next.
 */
package com.taltania.app.ui.deimos

import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.deimos.AddNodeBean
import com.taltania.app.bean.deimos.DeimosAddSuccessBean
import com.taltania.app.bean.deimos.DeimosBean
import com.taltania.app.bean.deimos.DeimosContractBean
import com.taltania.app.bean.deimos.DeimosRequestBean
import com.taltania.app.bean.deimos.NodesAggregate
import com.taltania.app.bean.deimos.RequestData
import com.taltania.app.bean.deimos.ResultData
import com.taltania.app.databinding.ActivityScanDeimosBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.NetworkUtils
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.ReplaceAllStringUtil
import com.taltania.app.utils.ToastUtil
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.king.asocket.ASocket
import com.king.asocket.ISocket
import com.king.asocket.udp.UDPClient
import com.king.asocket.udp.UDPServer
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigInteger
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.DynamicArray
import org.web3j.abi.datatypes.DynamicBytes
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.generated.Uint256

/**
 * Shows one rl* panel at a time and swaps panels by changing visibility. Every list view, count
 * label and request body here reads the same deimosList instance.
 */
class ScanDeimosActivity : BaseActivity<ScanDeimosViewModel>() {
    private lateinit var binding: ActivityScanDeimosBinding
    /**
     * Set to true by listenUDPClient and to false by listenUDPServer; btnRetry reads it to restart
     * the same discovery mode that ran last.
     */
    private var isCOrS = false

    private val vm: ScanDeimosViewModel by viewModels()

    private lateinit var mAdapter: DeimosListAdapter
    private lateinit var mFindDevicesAdapter: DeimosFindDevicesAdapter
    /**
     * Cleared each time a scan starts. Each entry carries isSelect and isEnable flags. The
     * selected entries feed getTransferNeeded, addNodes and the UDP success notices, always in
     * list order.
     */
    private val deimosList = ArrayList<DeimosBean>()
    private var checkTerms = false
    /**
     * Holds only the most recently started socket. sendUDPMsg and sendUDPSuccessMsg write to
     * whatever it holds at that moment and do nothing while it is null.
     */
    private var aSocket: ASocket? = null
    /**
     * Fires sendUDPMsg 200 ms after it is started and then every 5000 ms while a directed search
     * runs; timer2 polls for the receipt, and timerClose fires once to end a scan.
     */
    var timer: Timer? = null
    var timer2: Timer? = null
    var timerClose: Timer? = null
    /**
     * Becomes true when the directed-search socket starts. onResume restarts the request timer
     * only while it is true; cancel, manual stop and onDestroy clear it.
     */
    private var isSendUDP = false
    /**
     * One dialog instance, shown and dismissed by setLoading for every loading state.
     */
    private val loadingDialog: LoadingDialog = LoadingDialog.newInstance()


    /**
     * Each handler below runs when the matching value arrives. The registration chain depends on
     * these handlers, so a handler that is not wired here stops the flow at that step.
     */
    override fun observeViewModel() {
        observe(vm.loading) { setLoading(it) }
        observe(vm.success) { setSuccess(it) }
        observe(vm.bscErrorMsg) { showBSCErrorMsg(it) }
        observe(vm.transferNeeded) { getTransferNeeded(it) }
        observe(vm.gas) { getGas(it) }
        observe(vm.hash) { getHash(it) }
        observe(vm.bscTransferErrorMsg) { transferError(it) }
        observe(vm.addNode) { addNodeResult(it) }
        observe(vm.myNodes) { myNodes(it) }
        observe(vm.deimosContract) { getDeimosContract(it) }
        observe(vm.transferResult) { setTransferResult(it) }
    }

    /**
     * Stores data.mining as the contract that receives both the gas estimate and the signed
     * transaction. That value has to be set before getTransferNeeded and getGas read it.
     */
    private fun getDeimosContract(data: DeimosContractBean) {
        contractAddress = data.mining
        vm.getTransferNeeded()
    }


    /**
     * Disables every found device whose address is already in the returned node list, so the user
     * cannot register it a second time. The selection count and btnNext are then worked out again.
     * For example, with three devices found and selected, one of them already registered, the
     * count drops to 2 and btnNext stays enabled. When count is 0 the list is left as it was
     * found.
     */
    private fun myNodes(myNodes: NodesAggregate) {
        if (myNodes.count > 0) {
            myNodes.list.forEach {
                deimosList.forEach { dl ->
                    if (it.node_address.lowercase() == dl.data.node_address.lowercase()) {
                        dl.isSelect = false
                        dl.isEnable = false
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
            var selectAmount = 0
            deimosList.forEach { if (it.isSelect) selectAmount++ }
            if (selectAmount > 0) {
                binding.btnNext.isEnabled = true
                binding.btnNext.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.btnNext.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.oort_blue
                    )
                )
            } else {
                binding.btnNext.isEnabled = false
                binding.btnNext.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.oort_text_enable
                    )
                )
                binding.btnNext.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.oort_blue_enable
                    )
                )
            }
            // Only the selected count is refreshed here; the total count label keeps the number of
            // devices found.
            binding.tvDevicesSelectAmount.text = selectAmount.toString()
        }
    }

    /**
     * On true, swaps the confirmation panel for the contract panel and starts the "adding"
     * animation. On false, the screen stays as it is.
     */
    private fun addNodeResult(it: Boolean) {
        if (it) {
            binding.rlDeimosSuccess.visibility = View.GONE
            binding.rlDeimosContract.visibility = View.VISIBLE
            ImageLoader.loadAssetDeimosAddGif(this, binding.ivAddContractIng)
        }
    }

    /**
     * The wallet password from the last successful signing. addNodes needs it later to export the
     * private key after the transfer has succeeded. onDestroy clears it.
     */
    private var pw = ""
    /**
     * Parses gas as a decimal gas limit and shows the password dialog. On confirm, it builds a
     * transaction from vm.nonce, vm.gasPrice, that limit, contractAddress, a zero value and the
     * encoded input, signs it for the chain picked below, and hands the signed bytes to
     * vm.bscTransfer.
     */
    private fun getGas(gas: String) {
        var dialog = WalletPasswordDialog.newInstance(ExportType.Transfer, object : CallbackListener<String> {
            override fun callback(password: String) {
                try {
                    val gasPrice = BigInteger(vm.gasPrice)
                    val gasLimit: BigInteger = BigInteger(gas)
                    var ethTransaction = EthereumTransaction(
                        BigInteger(vm.nonce),
                        gasPrice,
                        gasLimit,
                        contractAddress,
                        BigInteger.ZERO,
                        input
                    )
                    val chainType = App.getInstance().chainType
                    // Maps the app's chainType: "BSC" gives BSC_MAINNET, "Mainnet" gives
                    // OLYMPUS_MAINNET, and any other value gives OORT_TESTNET.
                    val chainId = if (chainType == "BSC") ChainId.BSC_MAINNET.toString()
                    else if (chainType == "Mainnet") ChainId.OLYMPUS_MAINNET.toString()
                    else ChainId.OORT_TESTNET.toString()

                    var wallet = WalletManager.mustFindWalletById(App.getInstance().walletId)
                    val result = ethTransaction.signTransaction(
                        chainId,
                        password,
                        wallet
                    )
                    // Set only after signTransaction has returned, so a password that fails to
                    // sign never reaches pw.
                    pw = password
                    vm.bscTransfer(
                        result.signedTx,
                        NumericUtil.prependHexPrefix(wallet.address),
                        contractAddress
                    )
                } catch (e: TokenException) {
                    // The message "password_incorrect" becomes the localized invalid-password
                    // text; any other TokenException message is shown as it is.
                    val msg = if (e.message == "password_incorrect") {
                        getString(R.string.fragment_buy_wallet_invalid_password)
                    } else {
                        e.message.toString()
                    }
                    ToastUtil.show(msg)
                }
            }
        })
        dialog.show(supportFragmentManager, "")
        // Posted through the decor view's handler, so vm.isLoad is reset 500 ms after the dialog
        // is shown, whether or not a password is ever entered.
        window.decorView.postDelayed({
            vm.isLoad = false
        }, 500)
    }

    /**
     * The ABI-encoded addNode call built by getTransferNeeded. getGas signs these same bytes, so
     * the estimate and the sent transaction carry the same call data.
     */
    private var input = ""
    private var contractAddress = ""
    /**
     * Stops receipt polling before handling the outcome. On success, it sends the UDP notices
     * carrying transId and then calls addNodes. On failure, it only shows a message.
     */
    private fun setTransferResult(it: Boolean) {
        synchronized(this) {
            // Uses the same lock as the timer task. Setting the count to the maximum instead of -1
            // keeps onResume's "!= -1" check true while initTimer2's "< TIMER2_COUNT_MAX" check is
            // false, so polling is never started again.
            timer2Count = TIMER2_COUNT_MAX
            destroyTimer2()
        }
        if (it) {
            listenUDPSendSuccessClient(transId)
            addNodes()
        } else {
            val msg = getString(R.string.activity_scan_deimos_3)
            ToastUtil.show(msg)
        }

    }

    /**
     * Builds addNode(uint256[], uint256[], bytes[], address[]) with one entry per selected device,
     * added in deimosList order. Index i in all four arrays therefore refers to the same device.
     * For example, with two devices selected, each array has two entries. Nothing happens when the
     * result is false.
     */
    private fun getTransferNeeded(it: Boolean) {
        if (it) {
            val function = "addNode"
            val inputParameters: MutableList<Type<*>> = ArrayList()

            val outputParameters = ArrayList<TypeReference<*>>()

            val cTypeList = ArrayList<Uint256>()
            val timestampList = ArrayList<Uint256>()
            val signatureList = ArrayList<DynamicBytes>()
            val signerList = ArrayList<Address>()
            deimosList.forEach {
                if (it.isSelect) {
                    val cType = Uint256(BigInteger(it.data.node_type.toString()))
                    cTypeList.add(cType)
                    val timestamp = Uint256(BigInteger(it.data.timestamp.toString()))
                    timestampList.add(timestamp)
                    // The device's signature, a hex string taken from the received UDP message, is
                    // turned into raw bytes.
                    val signature = DynamicBytes(NumericUtil.hexToBytes(it.signature))
                    signatureList.add(signature)
                    val signer = Address(it.data.node_address)
                    signerList.add(signer)
                }
            }

            inputParameters.add(DynamicArray(cTypeList))
            inputParameters.add(DynamicArray(timestampList))
            inputParameters.add(DynamicArray(signatureList))
            inputParameters.add(DynamicArray(signerList))
            // The anonymous subclass keeps the Bool type argument at runtime;
            // FunctionEncoder.encode builds the call data from the name and the input parameters
            // only.
            val typeReference: TypeReference<Bool?> = object : TypeReference<Bool?>() {}
            outputParameters.add(typeReference)

            val function1 = Function(function, inputParameters, outputParameters)
            // web3j returns a 0x-prefixed hex string: the 4-byte selector followed by the encoded
            // arrays.
            val substring = FunctionEncoder.encode(function1)
            input = substring
            vm.getGas(App.getInstance().address, contractAddress, input)
        }
    }

    private fun transferError(it: String) {
        ToastUtil.show(it)
    }

    private fun showBSCErrorMsg(it: String) {
        ToastUtil.show(it)
    }

    private var transId = ""
    /**
     * Stores the transaction hash that the receipt polling and the UDP success notices use, then
     * starts polling.
     */
    private fun getHash(it: String) {
        transId = it
        initTimer2()
    }

    private fun setLoading(it: Boolean) {
        if (it) {
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun setSuccess(it: Boolean) {
        if (it) {
            val msg = getString(R.string.fragment_buy_success)
            ToastUtil.show(msg, ToastUtil.ToastType.Success)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    /**
     * Inflates the layout and reads the "DATA" extra as the URL that "view my devices" opens; that
     * URL may be null and is passed on unchanged. It then sets up the terms link and the
     * panel-switching buttons. initAdapter runs last, and no click can reach a handler before this
     * method returns, so the adapters already exist when the handlers use them.
     */
    override fun initViewBinding() {
        binding = ActivityScanDeimosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra("DATA")

        binding.rlReadAgreement.visibility = View.VISIBLE
        // terms label
        val c1 = getString(R.string.activity_scan_deimos_4)
        val c2 = getString(R.string.activity_scan_deimos_5)
        val style = SpannableStringBuilder()
        style.append(c2)
        // The clickable range starts at c1's length and ends at the end of c2, so c2's text is
        // expected to begin with c1's text.
        style.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                ProtocolUtil.toUser(this@ScanDeimosActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.oort_neutral)
            }
        }, c1.length, c2.length, 0)
        binding.tvContactUs.text = style
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight hides
        // the tap background.
        binding.tvContactUs.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.tvContactUs.highlightColor = resources.getColor(R.color.tran)
        binding.stvHeadDeimosList.setRightTextIsBold(true)
        binding.btnFindDevices.onClick(1000) {
            // Closes any earlier socket first, so aSocket never loses track of an open one. It
            // then clears the list and starts listening for broadcasts.
            closeAndQuit()
            binding.rlReadAgreement.visibility = View.GONE
            binding.rlScan.visibility = View.VISIBLE
            binding.btnManually.visibility = View.GONE
            ImageLoader.loadAssetDeimosFindGif(this, binding.ivScanAnim)
            deimosList.clear()
            mFindDevicesAdapter.notifyDataSetChanged()
            binding.tvFindingDevices.text = getString(R.string.activity_scan_deimos_6)
            listenUDPServer()
        }
        binding.btnSearchIp.onClick(1000) {
            binding.rlReadAgreement.visibility = View.GONE
            binding.rlSearch.visibility = View.VISIBLE
        }
        binding.etIp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                checkSearchIp()
            }

        })
        // Same reset as broadcast discovery, but it starts a directed search to the IP typed in
        // etIp.
        binding.btnSearchFindDevices.onClick(1000) {
            closeAndQuit()
            binding.rlSearch.visibility = View.GONE
            binding.rlScan.visibility = View.VISIBLE
            binding.btnManually.visibility = View.GONE
            ImageLoader.loadAssetDeimosFindGif(this, binding.ivScanAnim)
            deimosList.clear()
            mFindDevicesAdapter.notifyDataSetChanged()
            binding.tvFindingDevices.text = getString(R.string.activity_scan_deimos_6)
            listenUDPClient()
        }
        binding.btnSearchCancel.onClick(1000) {
            binding.rlReadAgreement.visibility = View.VISIBLE
            binding.rlSearch.visibility = View.GONE
        }
        // Stops the repeated requests and the 20 s auto-stop, closes the socket, empties the list
        // and returns to the agreement panel.
        binding.btnCancelScan.onClick(1000) {
            binding.rlReadAgreement.visibility = View.VISIBLE
            isSendUDP = false
            destroyTimer()
            destroyTimerClose()
            closeAndQuit()
            binding.rlScan.visibility = View.GONE
            deimosList.clear()
            mFindDevicesAdapter.notifyDataSetChanged()
            binding.tvFindingDevices.text = getString(R.string.activity_scan_deimos_6)
        }
        // Ends the scanning phase. Besides user taps, timerClose triggers it after 20 s, and
        // listenUDPClient triggers it on the first new reply. It shows the empty panel or the
        // device list, sets btnNext from the selection count, and calls vm.nodesAggregate, whose
        // answer reaches myNodes to disable devices that are already registered.
        binding.btnManually.onClick(1000) {
            isSendUDP = false
            destroyTimer()
            destroyTimerClose()
            closeAndQuit()
            binding.rlScan.visibility = View.GONE
            if (deimosList.size == 0) {
                binding.rlDeimosEmpty.visibility = View.VISIBLE
            } else {
                binding.rlDeimosList.visibility = View.VISIBLE
                var selectSize = 0
                deimosList.forEach { if (it.isSelect) selectSize++ }
                if (selectSize > 0) {
                    binding.btnNext.isEnabled = true
                    binding.btnNext.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.btnNext.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.oort_blue
                        )
                    )
                } else {
                    binding.btnNext.isEnabled = false
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.oort_text_enable
                        )
                    )
                    binding.btnNext.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.oort_blue_enable
                        )
                    )
                }
                val s1 = getString(
                    R.string.activity_scan_deimos_7,
                    deimosList.size.toString(),
                )
                binding.tvDevicesFound.text = s1
                binding.tvDevicesSelectAmount.text = selectSize.toString()
                binding.tvDevicesTotalAmount.text = deimosList.size.toString()
                if (selectSize > App.getInstance().maxSelectDeimosAmount) {
                    binding.llWarn.visibility = View.VISIBLE
                } else {
                    binding.llWarn.visibility = View.GONE
                }
                mAdapter.notifyDataSetChanged()
                vm.nodesAggregate()
            }
        }
        // Restarts the discovery mode that ran last, based on isCOrS, after clearing the list.
        binding.btnRetry.onClick(1000) {
            binding.rlDeimosEmpty.visibility = View.GONE
            binding.rlScan.visibility = View.VISIBLE
            ImageLoader.loadAssetDeimosFindGif(this, binding.ivScanAnim)
            deimosList.clear()
            mFindDevicesAdapter.notifyDataSetChanged()
            binding.tvFindingDevices.text = getString(R.string.activity_scan_deimos_6)
            if (isCOrS) {
                listenUDPClient()
            } else {
                listenUDPServer()
            }
        }
        // Shows the confirmation panel with the number of selected devices and the wallet address
        // passed through EllipsizeUtil with 6 and 4.
        binding.btnNext.onClick {
            binding.rlDeimosList.visibility = View.GONE
            binding.rlDeimosSuccess.visibility = View.VISIBLE
            var selectAmount = 0
            deimosList.forEach { if (it.isSelect) selectAmount++ }
            binding.tvSuccessDevicesSelected.text =
                getString(R.string.activity_scan_deimos_8, selectAmount.toString())
            binding.tvAddress.text =
                EllipsizeUtil.cutOffAddress(App.getInstance().address, 6, 4)
        }
        // Resetting to -1 keeps onResume from starting receipt polling until getHash begins a new
        // cycle. It then starts the registration chain.
        binding.btnAddDevices.onClick(1000) {
            timer2Count = -1
            vm.getContractAddress()
        }
        binding.btnStartOver.onClick(1000) {
            binding.rlDeimosSuccess.visibility = View.GONE
            binding.rlReadAgreement.visibility = View.VISIBLE
        }
        // Opens the page at the intent's URL in ProviderWebActivity; the page description is
        // passed as JSON in the "DATA" extra.
        binding.btnViewMyDevices.onClick(1000) {
            val dappBean = DAppBean(
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                url,
                -1,
                url,
                url,
                url
            )
            val intent = Intent(this, ProviderWebActivity::class.java)
            intent.putExtra("DATA", Gson().toJson(dappBean))
            startActivity(intent)
        }
        binding.btnAddMoreDevices.onClick(1000) {
            binding.rlDeimosContract.visibility = View.GONE
            binding.rlReadAgreement.visibility = View.VISIBLE
        }
        // Back arrows on the agreement, empty and contract panels close the activity; those on the
        // list and confirmation panels step back one panel.
        binding.stvHeadReadAgreement.setLeftImageViewClickListener {
            finish()
        }
        binding.stvHeadDeimosList.setLeftImageViewClickListener {
            binding.rlDeimosList.visibility = View.GONE
            binding.rlReadAgreement.visibility = View.VISIBLE
        }
        binding.stvHeadDeimosSuccess.setLeftImageViewClickListener {
            binding.rlDeimosSuccess.visibility = View.GONE
            binding.rlDeimosList.visibility = View.VISIBLE
        }
        binding.stvHeadDeimosEmpty.setLeftImageViewClickListener {
            finish()
        }
        binding.stvHeadDeimosContract.setLeftImageViewClickListener {
            finish()
        }
        initAdapter()
    }

    /**
     * Same page launch as "view my devices", except that iconUrl fills the icon slot of the
     * DAppBean.
     */
    fun toWeb(url: String, iconUrl: String) {
        val dappBean = DAppBean(
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            url,
            -1,
            iconUrl,
            url,
            url
        )
        val intent = Intent(this, ProviderWebActivity::class.java)
        intent.putExtra("DATA", Gson().toJson(dappBean))
        startActivity(intent)
    }

    /**
     * Builds {"list": [...]} from the type and address of each selected device. It passes that
     * JSON through ReplaceAllStringUtil, appends the current time in milliseconds, and signs the
     * result with the private key exported using pw. It sends the timestamp, the signature and the
     * unmodified JSON to vm.addNodes.
     */
    fun addNodes() {
        val sysDate = System.currentTimeMillis()
        val nodes: ArrayList<AddNodeBean> = ArrayList()
        deimosList.forEach {
            if (it.isSelect) {
                val node = AddNodeBean(
                    it.data.node_type,
                    it.data.node_address
                )
                nodes.add(node)
            }
        }
        val map: HashMap<String, Any> = HashMap()
        map["list"] = nodes
        val jsonStr = Gson().toJson(map)
        // The signed text uses the transformed string, while vm.addNodes receives the
        // untransformed jsonStr.
        val f_addNodeStr = ReplaceAllStringUtil.replaceAllQuotes(jsonStr)
        val addNodeStr =
            // signed payload: data.list reassembled as a string + timestamp
            f_addNodeStr + sysDate.toString()
        try {
            var wallet = WalletManager.mustFindWalletById(App.getInstance().walletId)
            val prv = wallet.exportPrivateKey(pw)
            val data = addNodeStr.toByteArray(Charset.forName("UTF-8"))
            val hash = String(data, Charsets.UTF_8)
            val finalData = EthereumSign.personalSign(hash, prv)
            vm.addNodes(sysDate.toString(), finalData, jsonStr)
        } catch (e: TokenException) {
            val msg = if (e.message == "password_incorrect") {
                getString(R.string.fragment_buy_wallet_invalid_password)
            } else {
                e.message.toString()
            }
            ToastUtil.show(msg)
        }
    }

    fun checkSearchIp() {
        val rule = "^((25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.){3}" +
                "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)$"
        val pattern = Pattern.compile(rule)
        if (binding.etIp.text.toString().trim().isNotEmpty()
            && pattern.matcher(binding.etIp.text).matches()
        ) {
            binding.btnSearchFindDevices.isEnabled = true
            binding.btnSearchFindDevices.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            binding.btnSearchFindDevices.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.oort_blue
                )
            )
        } else {
            binding.btnSearchFindDevices.isEnabled = false
            binding.btnSearchFindDevices.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.oort_text_enable
                )
            )
            binding.btnSearchFindDevices.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.oort_blue_enable
                )
            )
        }
    }

    /**
     * Where the success notices are sent: the broadcast IP from NetworkUtils in server mode, when
     * it returns one, and the typed IP in client mode.
     */
    private var sendSuccessIp = ""
    /**
     * Listens as a UDP server on port 65535. Starting the socket arms the 20 s auto-stop. Each
     * message is parsed as a DeimosBean, and only complete messages marked "oort broadcast" with a
     * non-zero node_type and timestamp are kept.
     */
    fun listenUDPServer() {
        isCOrS = false
        val server = UDPServer(65535)
        val socket =
            ASocket(server)
        aSocket = socket
        socket.setOnSocketStateListener(object : ISocket.OnSocketStateListener {
            override fun onStarted() {
                initTimerClose()
                NetworkUtils.getBroadcastIP()?.let { sendSuccessIp = it }
            }

            override fun onClosed() {
            }

            override fun onException(e: Exception?) {
                // Even if the socket fails, the auto-stop is still armed, so the scan panel ends
                // after 20 s instead of waiting forever.
                if (!socket.isConnected) {
                    initTimerClose()
                }
            }
        })
        socket.setOnMessageReceivedListener { bytes: ByteArray ->
            try {
                val data = String(bytes)
                val gson = Gson()
                val db = gson.fromJson(data, DeimosBean::class.java)
                if (db == null ||
                    TextUtils.isEmpty(db.macaddr) ||
                    TextUtils.isEmpty(db.signature) ||
                    TextUtils.isEmpty(db.mark) ||
                    db.data == null ||
                    TextUtils.isEmpty(db.data.node_address) ||
                    db.data.node_type == 0 ||
                    db.data.timestamp == 0L || db.mark != "oort broadcast"
                ) return@setOnMessageReceivedListener
                // A device whose macaddr is already in the list is treated as a repeat and
                // ignored, so a device broadcasting again adds no second row.
                var checkRepeat = false
                for (i in deimosList.size - 1 downTo 0) {
                    if (deimosList[i].macaddr == db.macaddr) checkRepeat = true
                }
                if (!checkRepeat) {
                    // Preselects devices only while the list is below the app maximum. With a
                    // maximum of 3, the first three devices are selected; the fourth is listed but
                    // unselected, because 3 < 3 is false.
                    if (deimosList.size < App.getInstance().maxSelectDeimosAmount) {
                        db.isSelect = true
                    }
                    db.isEnable = true
                    deimosList.add(db)
                    // The first device uses string 9 and every later count uses string 7; both get
                    // the count as text.
                    if (deimosList.size == 1) binding.tvFindingDevices.text =
                        getString(
                            R.string.activity_scan_deimos_9,
                            deimosList.size.toString(),
                        )
                    else binding.tvFindingDevices.text =
                        getString(
                            R.string.activity_scan_deimos_7,
                            deimosList.size.toString(),
                        )
                    if (binding.btnManually.visibility == View.GONE) {
                        binding.btnManually.visibility = View.VISIBLE
                    }
                    mFindDevicesAdapter.notifyItemInserted(deimosList.size - 1)
                    binding.rvFindDevices.scrollToPosition(deimosList.size - 1)
                }

            } catch (_: Exception) {
            }
        }
        socket.start()
    }

    /**
     * Sends requests to the typed IP through CustomUDPClient with 65530 and 65535. Replies are
     * handled on the UI thread and accepted only when the sender IP equals the typed text, and
     * only with the mark "oort broadcast" or "oort response".
     */
    private fun listenUDPClient() {
        isCOrS = true
        val client = CustomUDPClient(
            binding.etIp.text.toString().trim(),
            65530, 65535
        )
        client.setOnCustomMessageReceivedListener { b, ip ->
            runOnUiThread {
                try {
                    // only accept replies from the address typed by the user
                    if (binding.etIp.text.toString().trim() != ip) return@runOnUiThread
                    val gson = Gson()
                    val db = gson.fromJson(String(b), DeimosBean::class.java)
                    if (db == null ||
                        TextUtils.isEmpty(db.macaddr) ||
                        TextUtils.isEmpty(db.signature) ||
                        TextUtils.isEmpty(db.mark) ||
                        db.data == null ||
                        TextUtils.isEmpty(db.data.node_address) ||
                        db.data.node_type == 0 ||
                        db.data.timestamp == 0L ||
                        (db.mark != "oort broadcast" && db.mark != "oort response")
                    ) return@runOnUiThread
                    var checkRepeat = false
                    for (i in deimosList.size - 1 downTo 0) {
                        if (deimosList[i].macaddr == db.macaddr) checkRepeat = true
                    }
                    if (!checkRepeat) {
                        if (deimosList.size < App.getInstance().maxSelectDeimosAmount) {
                            db.isSelect = true
                        }
                        db.isEnable = true
                        deimosList.add(db)
                        if (deimosList.size == 1) binding.tvFindingDevices.text =
                            getString(
                                R.string.activity_scan_deimos_9,
                                deimosList.size.toString(),
                            )
                        else binding.tvFindingDevices.text =
                            getString(
                                R.string.activity_scan_deimos_7,
                                deimosList.size.toString(),
                            )
                        mFindDevicesAdapter.notifyItemInserted(deimosList.size - 1)
                        binding.rvFindDevices.scrollToPosition(deimosList.size - 1)
                        // The first accepted new device ends the search at once: this click stops
                        // the timers, closes the socket and shows the list.
                        binding.btnManually.performClick()
                    }
                } catch (b: Exception) {
                }
            }
        }
        val socket =
            ASocket(client)
        aSocket = socket
        socket.setOnSocketStateListener(object : ISocket.OnSocketStateListener {
            override fun onStarted() {
                // The repeated requests and the 20 s auto-stop begin only once the socket has
                // started.
                isSendUDP = true
                sendSuccessIp = binding.etIp.text.toString().trim()
                initTimer()
                initTimerClose()
            }

            override fun onClosed() {
            }

            override fun onException(e: Exception?) {
                if (!socket.isConnected) {
                    initTimerClose()
                }
            }

        })
        // Empty, because replies go through the custom listener on the client above.
        socket.setOnMessageReceivedListener { bytes -> }
        socket.start()
    }


    /**
     * Sends an "oort request" carrying the wallet address and the time in seconds. It runs on the
     * Timer thread.
     */
    fun sendUDPMsg() {
        val msg =
            DeimosRequestBean(
                RequestData(
                    App.getInstance().address,
                    System.currentTimeMillis() / 1000
                ), "oort request"
            )
        val jsonStr = Gson().toJson(msg)
        aSocket?.write(jsonStr.toByteArray())
    }

    /**
     * Opens a UDP client to sendSuccessIp and, once it starts, sends one "oort notice" per
     * selected device, carrying the hash. This socket becomes aSocket and stays open until the
     * next closeAndQuit.
     */
    private fun listenUDPSendSuccessClient(hash:String) {
        val client = UDPClient(sendSuccessIp, 65530, 65535)
        val socket =
            ASocket(client)
        aSocket = socket
        socket.setOnSocketStateListener(object : ISocket.OnSocketStateListener {
            override fun onStarted() {
                deimosList.forEach {
                    if (it.isSelect) {
                        sendUDPSuccessMsg(hash, it.data.node_address)
                    }
                }
            }

            override fun onClosed() {
            }

            override fun onException(e: Exception?) {
                socket.isConnected
            }

        })
        socket.start()
    }

    /**
     * The notice carries the node address, the wallet address, the time in seconds and the
     * transaction hash.
     */
    fun sendUDPSuccessMsg(hash:String,nodeAddress: String) {
        val msg =
            DeimosAddSuccessBean(
                ResultData(
                    nodeAddress,
                    App.getInstance().address,
                    System.currentTimeMillis() / 1000,
                    hash
                ), "oort notice"
            )
        val jsonStr = Gson().toJson(msg)
        aSocket?.write(jsonStr.toByteArray())
    }

    /**
     * Polling restarts whenever a cycle has begun; initTimer2 itself refuses once the count has
     * reached the maximum. A restart sets the count back to 0, so a cycle paused after 3 polls
     * gets up to 6 more.
     */
    override fun onResume() {
        super.onResume()
        if (isSendUDP) initTimer()
        if (timer2Count != -1) initTimer2()
    }

    /**
     * timerClose keeps running while paused, so the 20 s limit still applies; its click is posted
     * through runOnUiThread.
     */
    override fun onPause() {
        super.onPause()
        destroyTimer()
        destroyTimer2()
    }

    /**
     * Does nothing when a timer already exists, so repeated starts never create two request loops.
     */
    private fun initTimer() {
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    sendUDPMsg()
                }
            }, 200, 5000)
        }
    }

    private fun destroyTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * -1 means no cycle has begun, 0 to 5 means polling is running, and TIMER2_COUNT_MAX means the
     * cycle is finished or stopped. It is written on the timer thread and read on the main thread.
     */
    @Volatile
    var timer2Count = -1
    /**
     * Uses the activity's lock, as do the task body and destroyTimer2, so a cancel cannot
     * interleave with a count update.
     */
    @Synchronized
    private fun initTimer2() {
        if (timer2 == null && timer2Count < TIMER2_COUNT_MAX) {
            timer2Count = 0
            val t = Timer()
            timer2 = t
            t.schedule(object : TimerTask() {
                override fun run() {
                    val count = synchronized(this@ScanDeimosActivity) {
                        // This returns from run(): a task from a replaced timer exits without
                        // counting or polling.
                        if (timer2 !== t) return
                        timer2Count++
                        if (timer2Count > TIMER2_COUNT_MAX - 1) {
                            destroyTimer2()
                            runOnUiThread {
                                binding.rlDeimosSuccess.visibility = View.GONE
                                binding.rlDeimosContract.visibility = View.VISIBLE
                                ImageLoader.loadAssetDeimosAddGif(
                                    this@ScanDeimosActivity,
                                    binding.ivAddContractIng
                                )
                            }
                        }
                        timer2Count
                    }
                    // Runs outside the lock so the request does not hold the activity's monitor;
                    // the current attempt number is passed along with it.
                    vm.getReferTransactionReceipt(transId, App.getInstance().chainType,count)
                }
            }, 0, 4000)
        }
    }

    @Synchronized
    private fun destroyTimer2() {
        if (timer2 != null) {
            timer2!!.cancel()
            timer2 = null
        }
    }

    /**
     * Fires once after TIMER_CLOSE_COUNT ms and clicks btnManually on the UI thread. Later calls
     * never push it back; only destroyTimerClose clears it.
     */
    private fun initTimerClose() {
        if (timerClose == null) {
            timerClose = Timer()
            timerClose!!.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        binding.btnManually.performClick()
                    }
                }
            }, TIMER_CLOSE_COUNT)
        }
    }

    private fun destroyTimerClose() {
        if (timerClose != null) {
            timerClose!!.cancel()
            timerClose = null
        }
    }

    /**
     * Both adapters wrap the same deimosList, so a device added during the scan also appears in
     * the selectable list. The click handler counts the selection again each time: with a maximum
     * of 5, a count of 0 or 6 disables btnNext and a count of 3 enables it.
     */
    fun initAdapter() {
        binding.rvFindDevices.layoutManager = LinearLayoutManager(this)
        binding.rvFindDevices.itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
        mFindDevicesAdapter =
            DeimosFindDevicesAdapter(
                this,
                deimosList
            )
        binding.rvFindDevices.adapter = (mFindDevicesAdapter)

        binding.rv.layoutManager = LinearLayoutManager(this)
        mAdapter = DeimosListAdapter(
            this,
            deimosList
        )
        mAdapter.setOnItemClickListener(object : RecyclerItemListener<DeimosBean> {
            override fun onItemSelected(item: DeimosBean) {
                var selectAmount = 0
                deimosList.forEach { if (it.isSelect) selectAmount++ }
                binding.tvDevicesSelectAmount.text = selectAmount.toString()
                mAdapter.notifyDataSetChanged()
                if (selectAmount == 0) {
                    binding.btnNext.isEnabled = false
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            this@ScanDeimosActivity,
                            R.color.oort_text_enable
                        )
                    )
                    binding.btnNext.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ScanDeimosActivity,
                            R.color.oort_blue_enable
                        )
                    )
                } else if (selectAmount > App.getInstance().maxSelectDeimosAmount) {
                    binding.btnNext.isEnabled = false
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            this@ScanDeimosActivity,
                            R.color.oort_text_enable
                        )
                    )
                    binding.btnNext.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ScanDeimosActivity,
                            R.color.oort_blue_enable
                        )
                    )
                } else {
                    binding.btnNext.isEnabled = true
                    binding.btnNext.setTextColor(
                        ContextCompat.getColor(
                            this@ScanDeimosActivity,
                            R.color.white
                        )
                    )
                    binding.btnNext.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ScanDeimosActivity,
                            R.color.oort_blue
                        )
                    )
                }
            }

        })

        binding.rv.adapter = (mAdapter)
    }

    /**
     * Closes and clears the current socket; a second call does nothing.
     */
    fun closeAndQuit() {
        aSocket?.let {
            it.closeAndQuit()
            aSocket = null
        }
    }

    /**
     * Clears the stored password, call data and hash, then stops the auto-stop timer and the
     * socket; onPause has already cancelled the other two timers.
     */
    override fun onDestroy() {
        super.onDestroy()
        input = ""
        pw = ""
        transId = ""
        destroyTimerClose()
        isSendUDP = false
        closeAndQuit()
    }

    companion object {
        /**
         * 20 seconds, in milliseconds.
         */
        private const val TIMER_CLOSE_COUNT: Long = 1000 * 20
        /**
         * The most receipt queries one polling cycle sends.
         */
        private const val TIMER2_COUNT_MAX = 6
    }

}
