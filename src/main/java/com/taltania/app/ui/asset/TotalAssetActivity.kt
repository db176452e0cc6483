/*
 * Shows a wallet asset screen with a total balance for one chain's main token, plus an expandable
 * list of wallets and their tokens. The view model loads data that arrives through the observers.
 * getWalletBeanDataList adds up token balances per token name and chain, fills the chain picker
 * list, and shows the first total. getSearchWalletBeanDataList narrows each wallet's tokens to
 * those matching the search box. The TOTAL_ASSET_EYE preference hides the total, and currentAsset
 * holds the real text so it can be shown again.
 */
package com.taltania.app.ui.asset

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ExpandableListView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.MainActivity
import com.taltania.app.R
import com.taltania.app.bean.assets.TotalAssetBean
import com.taltania.app.bean.balance.BalanceReq
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.databinding.ActivityTotalAssetBinding
import com.taltania.app.databinding.PopupAssetChainBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.UpdateWalletEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.task.utils.observe
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger

/**
 * The activity uses its own vm delegate, and every load, search and error comes back through the
 * observers registered in observeViewModel.
 */
class TotalAssetActivity : BaseActivity<TotalAssetViewModel>() {

    private val vm by viewModels<TotalAssetViewModel>()
    private val totalAssetList = arrayListOf<TotalAssetBean>()
    /**
     * tokenList and tokenChainList are parallel lists: index i pairs a token name with a chain
     * type, so a (name, chain) pair is only counted once.
     */
    private val tokenList = arrayListOf<String>()
    private val tokenChainList = arrayListOf<String>()
    private lateinit var adapter: TokenAssetJAdapter
    private val walletBeanList = arrayListOf<WalletBean>()
    /**
     * Starts empty and is set by the first loaded chain, the first total, or a pick from the chain
     * popup; it is passed to the picker adapter.
     */
    private var selectAssetChain = ""
    /**
     * Holds the formatted total while the screen shows "****", so the eye toggle can restore it.
     */
    private var currentAsset = ""

    lateinit var binding: ActivityTotalAssetBinding

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.tran)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun observeViewModel() {
        observe(vm.walletBeanList, ::getWalletBeanDataList)

        observe(vm.searchWalletBeanList, ::getSearchWalletBeanDataList)

        observe(vm.isNotEmpty, ::isNotEmpty)

        observe(vm.errMsg, ::showMsg)
    }

    /**
     * Switches between the refresh list and the empty placeholder.
     */
    fun isNotEmpty(isNotEmpty: Boolean) {
        if (isNotEmpty) {
            binding.srl.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE
        } else {
            binding.srl.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
            ImageLoader.loadIcon(this, "Huygens", "main", binding.ivEmptyChain)
        }
    }

    fun showMsg(msg: String) {
        ToastUtil.show(msg)
        // Ends the pull-to-refresh with false, so an error also stops the spinner.
        binding.srl.finishRefresh(false)
    }

    /**
     * Keeps, for each wallet, only the tokens whose names contain the trimmed search text,
     * ignoring case.
     */
    fun getSearchWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        walletBeanList.clear()
        dataList.forEach {
            it.tokenBeans = null
            if (it.tokenBeans.size == 1) {
                val tb = it.tokenBeans[0]
                if (!tb.tokenName.lowercase().contains(binding.etSearch.text.toString().trim().lowercase())) {
                    it.tokenBeans.removeAt(0)
                }
            } else {
                // Walks backwards so removing index i does not shift the entries still to be
                // checked.
                for (i in it.tokenBeans.size - 1 downTo 0) {
                    val tb = it.tokenBeans[i]
                    if (!tb.tokenName.lowercase().contains(binding.etSearch.text.toString().trim().lowercase())) {
                        it.tokenBeans.removeAt(i)
                    }
                }
            }
            // Wallets left with no matching tokens are dropped from the list.
            if (it.tokenBeans.size != 0) {
                walletBeanList.add(it)
            }
        }
        adapter.notifyDataSetChanged()
        // Every group is expanded so the filtered tokens are visible without a tap.
        for (i in 0 until adapter.groupCount) {
            binding.elv.expandGroup(i)
        }
    }

    /**
     * Rebuilds the totals from scratch on each load, then shows the full, unfiltered wallet list.
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        binding.srl.finishRefresh()
        totalAssetList.clear()
        tokenList.clear()
        tokenChainList.clear()

        // Builds one BalanceReq per wallet from its request chain name and address.
        val reqList = ArrayList<BalanceReq>(dataList.size)

        dataList.forEach {
            it.tokenBeans = null
            reqList.add(BalanceReq(ChainUtil.getReqChainName(it.chainType), it.address))
            it.tokenBeans.forEach { tb ->
                if (tokenList.indices.any { i -> tokenList[i] == tb.tokenName && tokenChainList[i] == it.chainType }) {
                    for (total in totalAssetList) {
                        // Null or empty token balances are skipped, so the BigInteger parse only
                        // sees non-empty text.
                        if (!tb.balance.isNullOrEmpty()
                            && (total.tokenName == tb.tokenName && total.chainType == it.chainType)
                        ) {
                            // Sums as BigInteger, with an empty stored balance counting as "0".
                            // For example, "100" plus "250" gives "350".
                            total.balance = BigInteger(total.balance?.takeIf { b -> b.isNotEmpty() } ?: "0").add(BigInteger(tb.balance)).toString()
                            break
                        }
                    }
                } else {
                    // First time this name and chain pair appears: both parallel lists record it,
                    // even if no total is kept below.
                    tokenList.add(tb.tokenName)
                    tokenChainList.add(it.chainType)
                        var total = TotalAssetBean(
                            tb.balance,
                            tb.tokenName,
                            tb.tokenSymbol,
                            tb.decimals,
                            tb.displayDecimals,
                            tb.logo,
                            tb.contractAddress,
                            it.chainType
                        )
                    // Takes the first chain seen when none is selected yet.
                    if (TextUtils.isEmpty(selectAssetChain)){
                        selectAssetChain = it.chainType
                    }

                    // Only tokens with contract address "main" become totals. Other pairs stay in
                    // the parallel lists with no TotalAssetBean, so the loop above finds nothing
                    // to add their later balances to.
                    if (tb.contractAddress == "main") {
                        totalAssetList.add(total)
                }
                }
            }
        }
        if (dataList.size>0) {
            // Uses the first token name of the first wallet as the label text.
            binding.tvAssetLabel.text = getString(R.string.activity_asset_total_asset,dataList[0].tokenBeans[0].tokenName)
        }
        if (totalAssetList.size > 0) {
            // The first total becomes the selected chain, replacing whatever selectAssetChain
            // held.
            selectAssetChain = totalAssetList[0].chainType
            ImageLoader.loadIcon(
                this,
                totalAssetList[0].chainType,
                totalAssetList[0].contractAddress,
                binding.ivChain
            )
            //是否隐藏总资产
            if (App.prefs.pull("TOTAL_ASSET_EYE", false)) {
                // When hidden, the formatted value is only cached and the label shows "****".
                currentAsset =
                    BalanceUtil.getNum(
                        totalAssetList[0].balance,
                        totalAssetList[0].displayDecimals,
                        totalAssetList[0].decimals
                    )!!
                binding.tvAllAsset.text = "****"
            } else {
                binding.tvAllAsset.text =
                    BalanceUtil.getNum(
                        totalAssetList[0].balance,
                        totalAssetList[0].displayDecimals,
                        totalAssetList[0].decimals
                    )
            }
        }

        // The full data list is shown here; the search filter applies only when results come
        // through the search observer.
        walletBeanList.clear()
        walletBeanList.addAll(dataList)
        adapter.notifyDataSetChanged()
        for (i in 0 until adapter.groupCount) {
            binding.elv.expandGroup(i)
        }
    }

    override fun initViewBinding() {
        binding = ActivityTotalAssetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Logs the total_assets analytics event with an empty Bundle.
        logEvent(AnalyticsEnum.total_assets, Bundle())

        binding.stvHead.setLeftImageViewClickListener { finish() }
        // Placeholder label until the first load replaces it with a real token name.
        binding.tvAssetLabel.text = getString(R.string.activity_asset_total_asset, "OORT")
        binding.elv.isVerticalScrollBarEnabled = false
        adapter = TokenAssetJAdapter(this, walletBeanList)
        binding.elv.setAdapter(adapter)
        binding.elv.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {

                // Only the group position is used, so tapping any token row acts on its wallet.
                val walletId = walletBeanList[groupPosition].walletId

                // Posts an UpdateWalletEvent of type 2 for this wallet, then opens MainActivity
                // with MAIN_INDEX 0.
                val event = UpdateWalletEvent(walletId, type = 2)
                EventBus.getDefault().post(event)
                startActivity(Intent(this@TotalAssetActivity, MainActivity::class.java).apply {
                    putExtra("MAIN_INDEX", 0)
                })
                return true
            }

        });
        // Returning true consumes group clicks, so groups stay expanded.
        binding.elv.setOnGroupClickListener { parent, v, groupPosition, id -> true }

        binding.srl.setOnRefreshListener {
            // Reloads only when the search box is empty; during a search the spinner just stops
            // after 500 ms.
            if (binding.etSearch.text.toString().trim().isNullOrEmpty()) {
                vm.getWalletBeanList()
            } else {
                binding.srl.postDelayed({
                    binding.srl.finishRefresh()
                }, 500)
            }
        }

        // Sets the eye icon from the saved preference before any data loads.
        val eye = App.prefs.pull("TOTAL_ASSET_EYE", false)
        if (eye) {
            binding.ivEye.setImageResource(R.mipmap.icon_all_asset_eye_off)
        } else {
            binding.ivEye.setImageResource(R.mipmap.icon_all_asset_eye)
        }
        binding.llEye.setOnClickListener {
            // Reads and flips the preference, then updates the label to match the new state.
            val isHidden = App.prefs.pull("TOTAL_ASSET_EYE", false)
            App.prefs.push("TOTAL_ASSET_EYE", !isHidden)
            if (isHidden) {
                binding.tvAllAsset.text = currentAsset
                binding.ivEye.setImageResource(R.mipmap.icon_all_asset_eye)
            } else {
                // Saves the visible text before masking it, so showing it again restores the same
                // value.
                currentAsset = binding.tvAllAsset.text.toString()
                binding.tvAllAsset.text = "****"
                binding.ivEye.setImageResource(R.mipmap.icon_all_asset_eye_off)
            }
            // Refreshes the wallet list after the toggle.
            adapter.notifyDataSetChanged()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the text reloads the full list with true; any other text asks the view
                // model to search.
                if (s.isNullOrEmpty()) {
                    vm.getWalletBeanList(true)
                } else {
                    vm.searchTokenList()
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Opens the chain picker for the entries in totalAssetList.
        binding.llSelectChain.onClick(1000) {
            showChainDialog()
        }
        vm.getWalletBeanList()
    }

    /**
     * Lists totalAssetList in a QMUI popup anchored to llSelectChain; picking an entry updates the
     * selected chain, its icon and the total.
     */
    fun showChainDialog() {
        val popupBinding = PopupAssetChainBinding.inflate(layoutInflater)
        popupBinding.rv.layoutManager = LinearLayoutManager(this)

        val popup = QMUIPopups.popup(this)
        // This local adapter hides the activity's adapter field inside this method.
        val adapter = AssetChainSelectAdapter(this, totalAssetList, selectAssetChain)
        adapter.onItemClickListener = object : RecyclerItemListener<Int> {
            override fun onItemSelected(position: Int) {
                popup.dismiss()
                val data = totalAssetList[position]
                selectAssetChain = data.chainType
                // Clears the old icon before the new one loads.
                binding.ivChain.setImageResource(0)
                ImageLoader.loadIcon(this@TotalAssetActivity, data.chainType, data.contractAddress, binding.ivChain)
                // While hidden, only the cached value changes and the label keeps "****".
                if (App.prefs.pull("TOTAL_ASSET_EYE", false)) {
                    currentAsset = BalanceUtil.getNum(
                        data.balance,
                        data.displayDecimals,
                        data.decimals
                    )!!
                } else {
                    binding.tvAllAsset.text = BalanceUtil.getNum(
                        data.balance,
                        data.displayDecimals,
                        data.decimals
                    )
                }
                // Refreshes the popup list after a selection.
                adapter.notifyDataSetChanged()
            }
        }
        popupBinding.rv.adapter = adapter


        popup.preferredDirection(1)
            .view(popupBinding.root)
            .skinManager(QMUISkinManager.defaultInstance(this))
            .radius(QMUIDisplayHelper.dp2px(this, 10))
            .borderWidth(0)
            .shadowElevation(QMUIDisplayHelper.dp2px(this, 10), 0.88f)
            .edgeProtection(QMUIDisplayHelper.dp2px(this, 16))
            .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 5))
            .offsetX(QMUIDisplayHelper.dp2px(this, 22))
            .shadow(true)
            .arrow(false)
            .animStyle(3)
            .onDismiss {

            }.show(binding.llSelectChain)
    }
}
