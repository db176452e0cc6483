/*
 * Shows the detail of one transaction and refreshes it while it is pending. initViewBinding reads
 * the intent and loads the token and wallet rows to get the symbol, decimals, chain type and fee
 * token. It then asks the view model for the detail, either by hash or by a transfer query,
 * depending on the chain. Results reach getTransDetail, refer and referEnd through the observers.
 * These fill the views and start or stop a one-second Timer. hasPending and timer are shared with
 * onPause and onResume, which cancel polling and restart it.
 */
package com.taltania.app.ui.token.detail

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.trans.TransDetail
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityTransDetailBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.nft.CollectionDetailsActivity
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.CopyUtil
import com.taltania.app.utils.DisplayUtil
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.TimeUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask

class TransDetailActivity : BaseActivity<TransDetailViewModel>() {

    private lateinit var binding: ActivityTransDetailBinding

    private val vm by viewModels<TransDetailViewModel>()

    private lateinit var multiState: MultiStateContainer

    /**
     * Token decimals and symbol used for amounts; initViewBinding overwrites these defaults from
     * the token row before any request is made.
     */
    private var decimals = 18
    /**
     * The fee decimals and symbol come from the wallet's main token row, so gas is shown in the
     * fee currency even for a non-main token.
     */
    private var feeDecimals = 18
    private var tokenName = ""
    private var feeTokenName = ""

    /**
     * True while the last known status is pending; onResume reads it to decide whether to restart
     * polling after onPause has cancelled it.
     */
    private var hasPending = false
    /**
     * Non-null only while polling runs; initTimer checks for null and destroyTimer clears it, so
     * at most one timer is alive.
     */
    var timer: Timer? = null
    private var chainType = ""
    /**
     * "main" marks the chain's own token, which changes the sent total shown and how the fee token
     * is found.
     */
    private var contractAddress: String = ""
    private var address = ""
    private var transId = ""
    private var isNft = false

    override fun observeViewModel() {
        observe(vm.transDetail) {
            getTransDetail(it)
        }
        observe(vm.errMsg) {
            errMsg(it)
        }
        observe(vm.refer) {
            refer(it)
        }
        observe(vm.referEnd) {
            referEnd(it)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.tran).statusBarDarkFont(true)
            .fitsSystemWindows(true).init()
    }

    fun refer(b: Boolean) {
        hasPending = true
        initTimer()
    }

    fun referEnd(b: Boolean) {
        hasPending = false
        destroyTimer()
    }

    fun errMsg(msg: String) {
        ToastUtil.show(msg)
    }

    private fun copyToClipboard(text: String?) = CopyUtil.copy(text ?: "")

    fun getTransDetail(transDetail: TransDetail) {
        binding.tvTransId.text = transDetail.transId
        // This formatted amount fills both amount rows below, except that the header for a
        // main-token send shows its own total.
        var amount = BalanceUtil.getNum(transDetail.amount, decimals)
        // A status other than success, pending or fail leaves the icon and status text as they
        // were.
        when (transDetail.blockStatus) {
            "success" -> {
                binding.ivStatus.setImageResource(R.mipmap.icon_trans_detail_success)
                binding.tvTransStatus.setText(R.string.activity_trans_detail_success)
                binding.tvTransStatus.setTextColor(
                    ContextCompat.getColor(
                        this@TransDetailActivity,
                        R.color.app_card
                    )
                )
            }
            "pending" -> {
                binding.ivStatus.setImageResource(R.mipmap.icon_trans_detail_pending)
                binding.tvTransStatus.setText(R.string.activity_trans_detail_pending)
                binding.tvTransStatus.setTextColor(
                    ContextCompat.getColor(
                        this@TransDetailActivity,
                        R.color.app_pending
                    )
                )
            }
            "fail" -> {
                binding.ivStatus.setImageResource(R.mipmap.icon_trans_detail_fail)
                binding.tvTransStatus.setText(R.string.activity_trans_detail_fail)
                binding.tvTransStatus.setTextColor(
                    ContextCompat.getColor(
                        this@TransDetailActivity,
                        R.color.app_failed
                    )
                )
            }
        }

        // Every fetched detail decides polling: pending starts the timer or keeps it, and a final
        // status stops it, so polling ends once a refresh arrives settled.
        if (transDetail.blockStatus == "pending") {
            hasPending = true
            initTimer()
        } else {
            hasPending = false
            destroyTimer()
        }


        // transType 1 is shown as outgoing and 2 as incoming; any other value leaves both amount
        // views unchanged.
        when (transDetail.transType) {
            1 -> {
                // A main-token send shows amount plus gas in the header: amount 1000 and gas 21
                // give BigInteger 1021, which goes to getNum with decimals and is shown as minus
                // the result and the symbol. tvAmount still shows the amount alone. Both values
                // must be integer strings, or the BigInteger constructor throws
                // NumberFormatException.
                if (TextUtils.equals(contractAddress, "main")) {
                    val transAmount = BigInteger(transDetail.amount)
                    val gasAmount = BigInteger(transDetail.gas.toString())
                    val totalAmount = transAmount.add(gasAmount)
                    binding.tvTransAmount.text =
                        "-" + BalanceUtil.getNum(totalAmount.toString(), decimals) + " " + tokenName
                } else {
                    binding.tvTransAmount.text = "-$amount $tokenName"
                }
                binding.tvAmount.text = "-$amount $tokenName"

            }
            2 -> {
                binding.tvTransAmount.text = "+$amount $tokenName"
                binding.tvAmount.text = "+$amount $tokenName"
            }
        }

        // Addresses on MCP are shown as received; on every other chain they pass through
        // AddressCheckSumUtil.toAddress first. The copy buttons still copy the raw from and to
        // values.
        var tdF = if (chainType != "MCP") {
            AddressCheckSumUtil.toAddress(transDetail.from)
        } else {
            transDetail.from
        }
        var tdT = if (chainType != "MCP") {
            AddressCheckSumUtil.toAddress(transDetail.to)
        } else {
            transDetail.to
        }
        binding.tvFrom.text = EllipsizeUtil.cutOffAddress(tdF, 10)
        binding.tvTo.text = EllipsizeUtil.cutOffAddress(tdT, 10)
        // Gas uses feeDecimals and feeTokenName, not the token's own, so a token transfer shows
        // its fee in the main token.
        binding.tvGas.text = "${BalanceUtil.getNum(transDetail.gas.toString(), feeDecimals)} $feeTokenName"
        if (TextUtils.isEmpty(transDetail.mci)) {
            binding.tvMci.text = "--"
        } else {
            binding.tvMci.text = transDetail.mci
        }
        // Replaces the full id set at the top with the shortened form; the copy button below still
        // copies the full id.
        binding.tvTransId.text = EllipsizeUtil.cutOffAddress(transDetail.transId, 6)

        if (transDetail.timestamp != null) {
            binding.tvDate.text = TimeUtil.getConvert12TimeTen(transDetail.timestamp!!)
        } else {
            binding.tvDate.text = "--"
        }

        // The handlers are bound again on every refresh and capture the latest transDetail.
        binding.slFromCopy.onClick(1000) {
            copyToClipboard(transDetail.from)
        }

        binding.slToCopy.onClick(1000) {
            copyToClipboard(transDetail.to)
        }

        binding.slMciCopy.onClick(1000) {
            copyToClipboard(transDetail.mci)
        }


        binding.slTransIdCopy.onClick(1000) {
            copyToClipboard(transDetail.transId)
        }
        // Each of the three explorer chains gets a QR code of its explorer's /tx/ URL for this id,
        // 80dp converted to pixels, and the same URL behind tvBscScan. Other chains get neither,
        // and their QR views are never made visible.
        if (chainType == "BSC") {
            val w: Int = DisplayUtil.dip2px(this@TransDetailActivity, 80)
            val bitmap: Bitmap = CodeUtils.createQRCode(App.getInstance().getBSCScan() + "/tx/" + transDetail.transId, w)
            binding.ivCode.setImageBitmap(bitmap)
            binding.tvBscScan.onClick(1000) {
                toWeb(App.getInstance().getBSCScan() + "/tx/" + transDetail.transId)
            }
        } else if (chainType == "Ascraeus") {
            val w: Int = DisplayUtil.dip2px(this@TransDetailActivity, 80)
            val bitmap: Bitmap = CodeUtils.createQRCode(App.getInstance().getOORTScan() + "/tx/" + transDetail.transId, w)
            binding.ivCode.setImageBitmap(bitmap)
            binding.tvBscScan.onClick(1000) {
                toWeb(App.getInstance().getOORTScan() + "/tx/" + transDetail.transId)
            }
        } else if (chainType == "Mainnet") {
            val w: Int = DisplayUtil.dip2px(this@TransDetailActivity, 80)
            val bitmap: Bitmap = CodeUtils.createQRCode(App.getInstance().getOlympusScan() + "/tx/" + transDetail.transId, w)
            binding.ivCode.setImageBitmap(bitmap)
            binding.tvBscScan.onClick(1000) {
                toWeb(App.getInstance().getOlympusScan() + "/tx/" + transDetail.transId)
            }
        }

    }

    override fun initViewBinding() {
        binding = ActivityTransDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(AnalyticsEnum.token_details, Bundle())
        // Intent contract: DATA is the token row id and is 0 if missing. TRANS_ID is required, and
        // the !! throws when it is absent. IS_NFT defaults to false.
        val tokenId = intent.getLongExtra("DATA", 0)
        transId = intent.getStringExtra(TRANS_ID)!!
        isNft = intent.getBooleanExtra(IS_NFT, false)

        // The token row is expected to exist, because its walletBeanId is read at once to fetch
        // the wallet that owns it.
        val tokenBean = DaoHelper.getInstance()
            .getTokenBeanDao()
            .queryBuilder()
            .where(TokenBeanDao.Properties.Id.eq(tokenId))
            .unique()
        val walletBean = DaoHelper.getInstance()
            .getWalletBeanDao()
            .queryBuilder()
            .where(WalletBeanDao.Properties.Id.eq(tokenBean.walletBeanId))
            .unique()


        address = walletBean.address
        tokenName = tokenBean.tokenSymbol
        decimals = tokenBean.decimals
        chainType = walletBean.chainType
        contractAddress = tokenBean.contractAddress
        val isMain = TextUtils.equals(tokenBean.contractAddress, "main")
        // For the main token the token itself is the fee currency, so the second query is skipped.
        if (isMain) {
            feeDecimals = tokenBean.decimals
            feeTokenName = tokenBean.tokenSymbol
        } else {
            // Fees are paid in the wallet's main token
            val ccnTokenBean = DaoHelper.getInstance()
                .getTokenBeanDao()
                .queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id),
                    TokenBeanDao.Properties.ContractAddress.eq("main")
                )
                .unique()
            feeDecimals = ccnTokenBean.decimals
            feeTokenName = ccnTokenBean.tokenSymbol
        }

        // multiState wraps the scroll view and goes to every view model call, the timer's
        // included, so it is bound before the first request.
        multiState = MultiStatePage.bindMultiState(binding.sv)

        // The three explorer chains are looked up by hash, with isMain passed along, and the mci
        // row is relabelled as block height. All other chains use the transfer query, keyed by
        // wallet address and contract address.
        if ((chainType == "BSC") || (chainType == "Ascraeus")|| (chainType == "Mainnet")) {
            vm.getTransactionByHash(multiState, transId, isMain, chainType)
            binding.tvMciLabel.setText(R.string.activity_trans_detail_block_height)
        } else {
            vm.getTransferDetail(multiState, chainType, address, contractAddress, transId)
        }


        binding.stvHead.setLeftImageViewClickListener {
            finish()
        }
        if ((chainType == "BSC") || (chainType == "Ascraeus")|| (chainType == "Mainnet")) {
            binding.vQrCode.visibility = View.VISIBLE
            binding.llQrCode.visibility = View.VISIBLE
        }
        binding.tvBscScan.text = getString(R.string.activity_token_7)
    }

    /**
     * Opens the URL in ProviderWebActivity by serialising a DAppBean with Gson into the DATA
     * extra. The icon is the matching explorer's favicon and stays empty for any other chain.
     */
    fun toWeb(url: String) {
        var iconUrl: String = ""
        if (chainType == "Ascraeus") {
            iconUrl = App.getInstance().getOORTScan() + "/favicon.ico"
        } else if (chainType == "BSC") {
            iconUrl = App.getInstance().getBSCScan() + "/favicon.ico"
        } else if (chainType == "Mainnet") {
            iconUrl = App.getInstance().getOlympusScan() + "/favicon.ico"
        }

        val dappBean = DAppBean(
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            url,
            -1,
            iconUrl,
            "Transaction Hash",
            url
        )
        val intent = Intent(this@TransDetailActivity, ProviderWebActivity::class.java)
        intent.putExtra("DATA", Gson().toJson(dappBean))
        startActivity(intent)
    }

    /**
     * Sends the back key through finish, so the NFT return path applies to it as well as to the
     * header arrow.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun finish() {
        if (isNft) {
            // Back to the collection this NFT was sent from: the instance on the stack keeps its DATA.
            startActivity(Intent(this, CollectionDetailsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        super.finish()
    }

    /**
     * Restarts polling only when the last status was pending, since onPause always cancels the
     * timer.
     */
    override fun onResume() {
        super.onResume()
        if (hasPending) {
            initTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        destroyTimer()
    }

    // Refreshes the transaction every second while it is pending
    private fun initTimer() {
        if (timer == null) {
            timer = Timer();
            // Runs first 1000 ms after scheduling and then every 1000 ms, on the Timer's own
            // thread. Explorer chains fetch the receipt and the others re-run the transfer query;
            // results come back through the observed view model data.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    if ((chainType == "BSC") || (chainType == "Ascraeus")|| (chainType == "Mainnet")) {
                        vm.getReferTransactionReceipt(multiState, transId, chainType)
                    } else {
                        vm.getReferTransferDetail(
                            multiState,
                            chainType,
                            address,
                            contractAddress,
                            transId
                        )
                    }
                }
            }, 1000, 1000)
        }
    }

    /**
     * Cancelling and nulling together let the next initTimer create a new Timer, since a cancelled
     * java.util.Timer cannot be scheduled again.
     */
    private fun destroyTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }


    /**
     * TRANS_ID and IS_NFT are the extra keys that initViewBinding reads from the intent.
     */
    companion object {
        const val TD = "TD"
        const val TRANS_ID = "TRANS_ID"
        const val IS_NFT = "IS_NFT"
    }
}
