/*
 * Shows the user's market orders as a paged, filterable list and lets the user cancel an order.
 * loadData runs initView, which wires the three filter tabs, the list adapter and the refresh and
 * load-more listeners. Each fetch goes through getOrderList: it gathers the local BSC and Ascraeus
 * wallet addresses, signs a short-lived HS256 JWT, and passes it to the view model. Observers on
 * the view model's LiveData then update the shared marketsRecords list and the refresh control.
 * The page and type fields are shared by all of these: tab taps and refresh reset page to 1,
 * load-more increments it, and the observers read page to choose between replacing and appending.
 */
package com.taltania.app.fragment.markets.orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.markets.MarketsMyOrder
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.FragmentMarketMyOrdersBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.ConfirmType
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.event.MarketsTabChangeEvent
import com.taltania.app.fragment.base.BaseLazyFragment
import com.taltania.app.ui.base.listeners.RecyclerItemClickBtnListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.MD5Utils
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.EmptyState
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashMap

/**
 * observeViewModel reads vm, so initViewBinding must have assigned it before the observers are
 * attached.
 */
class MarketMyOrdersFragment :
    BaseLazyFragment<MarketMyOrdersViewModel>() {

    companion object {
        /**
         * Takes no arguments; all state is built when the fragment loads.
         */
        fun newInstance() =
            MarketMyOrdersFragment()
    }

    private lateinit var binding: FragmentMarketMyOrdersBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentMarketMyOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    private lateinit var mAdapter: MarketMyOrdersAdapter
    private lateinit var multiStateContainer: MultiStateContainer
    /**
     * Filter code sent in the token payload: the all tab sets 0, in-progress sets 1, completed
     * sets 2.
     */
    private var type = 0
    /**
     * One dialog instance is shared by setLoading and the cancel flow, so showing and dismissing
     * act on the same dialog.
     */
    private val loadingDialog = LoadingDialog.newInstance()
    /**
     * The adapter holds this same list by reference, so it is changed in place and followed by
     * notifyDataSetChanged instead of being reassigned.
     */
    private val marketsRecords = arrayListOf<MarketsMyOrder.Record>()
    /**
     * One-based page index; observers compare it with 1 to tell a refresh from a load-more.
     */
    private var page = 1
    override fun observeViewModel() {
        observe(vm.records, ::setRecords)
        observe(vm.errorMsg, ::showErrorMsg)
        observe(vm.errorMsgNotShow, ::showErrorMsgNotShow)
        observe(vm.loading, ::setLoading)
        observe(vm.success, ::setSuccess)
    }

    private fun setSuccess(success: Boolean) {
        if (success) {
            ToastUtil.show(
                "Order canceled successfully. Your refund will be sent to the payment wallet shortly.",
                ToastUtil.ToastType.Success
            )
            // autoRefresh fires the refresh listener, which resets page to 1 and reloads the list
            // so the canceled order shows its new state.
            binding.srl.autoRefresh()
        }
    }

    private fun setLoading(isShow: Boolean) {
        if (isShow) {
            loadingDialog.show(
                childFragmentManager,
                ""
            )
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Ends whichever gesture is running, judged by page, and marks it failed before showing the
     * message.
     */
    private fun showErrorMsg(errorMsg: String) {
        if (page == 1) {
            binding.srl.finishRefresh(false)
        } else {
            binding.srl.finishLoadMore(false)
        }
        ToastUtil.show(errorMsg)
    }

    private fun showErrorMsgNotShow(errorMsg: String) {
        if (page == 1) {
            binding.srl.finishRefresh(false)
        } else {
            // Steps page back after a failed load-more, so the next pull asks for the same page
            // again; for example, a failed page 3 returns page to 2, and the next pull requests 3
            // again.
            page--
            binding.srl.finishLoadMore(false)
        }
    }

    /**
     * Page 1 replaces the list, scrolls to the top and re-enables load-more; later pages append to
     * the list.
     */
    private fun setRecords(records: MarketsMyOrder) {
        if (page == 1) {
            marketsRecords.clear()
            binding.rv.scrollToPosition(0)
            binding.srl.setNoMoreData(false)
        }
        marketsRecords.addAll(records.records)
        mAdapter.notifyDataSetChanged()
        // Both finish calls are made because only one of the two gestures can be active, and the
        // other call has nothing to end.
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // An empty batch marks the end of the data; for example, if page 2 returns 0 records,
        // load-more is closed with no more data.
        if (records.records.isEmpty()) {
            if (page == 1) {
                binding.srl.finishRefreshWithNoMoreData()
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }
        }
    }

    lateinit var vm: MarketMyOrdersViewModel
    override fun initViewBinding() {
        vm = ViewModelProvider(this)[MarketMyOrdersViewModel::class.java]
    }

    fun initData() {

    }

    override fun needLazyLoadData(): Boolean {
        return true
    }

    /**
     * initData is empty, so the lazy load only builds the view and its listeners.
     */
    override fun loadData() {
        initData()
        initView()
    }

    var contractAddress = "0x22d612Ca52d5ee4E4C66506f565Cc3b8B1B11755".lowercase()

    fun initView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        // Each tab handler sets type, resets page, fetches, then recolors all three tabs: the
        // selected one gets the app_theme background with white text, and the others get app_bg
        // with app_secondary text.
        binding.rlAll.onClick {
            type = 0
            page = 1
            getOrderList()
            binding.rlAll.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_theme
                )
            )
            binding.tvAll.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            binding.rlInProgress.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_bg
                )
            )
            binding.tvInProgress.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_secondary
                )
            )
            binding.rlCompleted.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_bg
                )
            )
            binding.tvCompleted.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_secondary
                )
            )
        }
        binding.rlInProgress.onClick {
            type = 1
            page = 1
            getOrderList()
            binding.rlAll.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_bg
                )
            )
            binding.tvAll.setTextColor(ContextCompat.getColor(context!!, R.color.app_secondary))
            binding.rlInProgress.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_theme
                )
            )
            binding.tvInProgress.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            binding.rlCompleted.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_bg
                )
            )
            binding.tvCompleted.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_secondary
                )
            )
        }
        binding.rlCompleted.onClick {
            type = 2
            page = 1
            getOrderList()
            binding.rlAll.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_bg
                )
            )
            binding.tvAll.setTextColor(ContextCompat.getColor(context!!, R.color.app_secondary))
            binding.rlInProgress.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_bg
                )
            )
            binding.tvInProgress.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_secondary
                )
            )
            binding.rlCompleted.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.app_theme
                )
            )
            binding.tvCompleted.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        }
        binding.rv.layoutManager =
            LinearLayoutManager(context)
        // The adapter is given marketsRecords, the list that setRecords fills.
        mAdapter = MarketMyOrdersAdapter(context!!, marketsRecords)
        mAdapter.setOnItemClickListener(
            object : RecyclerItemClickBtnListener<MarketsMyOrder.Record> {
                override fun onItemSelected(item: MarketsMyOrder.Record, type: String) {
                    // A "view" action opens the order's transaction page: type 1 uses the BSCScan
                    // base URL, and any other type uses OORTScan; that site's favicon serves as
                    // the page icon.
                    if (type == "view") {
                        if (item.type == 1) {
                            toWeb(
                                App.getInstance().BSCScan + "/tx/" + item.hash,
                                "${App.getInstance().BSCScan}/favicon.ico"
                            )
                        } else {
                            toWeb(
                                App.getInstance().OORTScan + "/tx/" + item.hash,
                                "${App.getInstance().OORTScan}/favicon.ico"
                            )
                        }
                    } else if (type == "cancel") {
                        // The cancel flow continues to the password dialog only when the confirm
                        // callback passes false.
                        ConfirmDialog.newInstance(ConfirmType.DeleteOrder, {
                            if(!it){
                                confirmPwdBSCDialog(item)
                            }
                        }).show(childFragmentManager, "")
                    }
                }
            })
        binding.rv.adapter = mAdapter
        // Wraps the list so getOrderList can show the empty state; the view model also receives
        // it.
        multiStateContainer = MultiStatePage.bindMultiState(binding.rv)
        binding.srl.setOnRefreshListener {
            page = 1
            // Pull-to-refresh passes refType 2; every other caller uses the default of 1.
            getOrderList(2)
        }
        binding.srl.setOnLoadMoreListener {
            page++
            getOrderList()
        }


    }

    fun getOrderList(refType: Int = 1) {
        // With no current address there is nothing to query, so the empty state is shown and the
        // active gesture ends with no more data.
        if (App.getInstance().address.isNullOrEmpty()) {
            multiStateContainer.show<EmptyState>()
            if (page == 1) {
                binding.srl.finishRefreshWithNoMoreData()
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }
            return
        }

        // Collects checksummed addresses, BSC wallets first and then Ascraeus wallets; the order
        // affects both the payload and the key string.
        val addresses: ArrayList<String> = arrayListOf()
        val bscWbList = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.ChainType.eq("BSC")).list()
        val oortWbList = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.ChainType.eq("Ascraeus")).list()
        bscWbList.forEach {
            addresses.add(AddressCheckSumUtil.toAddress(it.address))
        }
        oortWbList.forEach {
            addresses.add(AddressCheckSumUtil.toAddress(it.address))
        }
        // Returns early if no wallets exist, which also keeps the substring below from running on
        // an empty string.
        if (addresses.size == 0) {
            multiStateContainer.show<EmptyState>()
            if (page == 1) {
                binding.srl.finishRefreshWithNoMoreData()
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }

            return
        }
        // Joins the addresses with commas; the substring drops the trailing comma. For example, A
        // and B give "A,B," and then "[A,B]". With page 1 and type 0, the string is "1" + "10" +
        // "0" + "[A,B]", where "10" matches pageSize.
        var addressListStr = ""
        addresses.forEach {
            addressListStr += "$it,"
        }
        // The signing key is the MD5 of the sorted characters of the request parameters
        val jwt =
            page.toString() + "10" + type.toString() + "[${addressListStr.substring(0, addressListStr.length - 1)}]"
        val jwtArr: CharArray = jwt.toCharArray()
        Arrays.sort(jwtArr)
        val sortJwt = String(jwtArr)
        val md5Jwt = MD5Utils.getMD5Code(sortJwt)

        val headers = HashMap<String, Any>()
        headers["typ"] = "JWT"
        headers["alg"] = "HS256"
        val datas = HashMap<String, Any>()
        datas["page"] = page
        datas["pageSize"] = 10
        datas["type"] = type
        datas["addresses"] = addresses
        val sys: Long = System.currentTimeMillis()
        // The token expires 1000*60*1 = 60000 ms, or one minute, after it is issued.
        val exp = Date(sys + 1000 * 60 * 1)
        val builder = JWT.create()
            .withHeader(headers) // 设置 Header
            .withPayload(datas) // 设置 payload
            .withIssuedAt(Date())
            .withExpiresAt(exp)
            .sign(Algorithm.HMAC256(md5Jwt))

        // builder holds the signed token string that the view model sends along with the page.
        vm.getOrderList(page, builder!!, multiStateContainer, refType)
    }


    /**
     * Finds the keystore wallet by BSC chain and by the order address, lowercased and without its
     * 0x prefix. The matching database row supplies the wallet name for the prompt.
     */
    fun confirmPwdBSCDialog(item: MarketsMyOrder.Record) {
        val findWalletByAddress = WalletManager.findWalletByAddress(
            "BSC",
            NumericUtil.cleanHexPrefix(item.address.lowercase())
        )
        if (findWalletByAddress != null) {
            val dbWallet = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(
                    WalletBeanDao.Properties.WalletId.eq(findWalletByAddress.id)
                ).unique()
            val dialog = WalletPasswordDialog.newInstance(
                ExportType.MarketTransfer,
                {
                    // isLoad is set before the cancel call; it is also cleared 500 ms after the
                    // dialog is shown.
                    vm.isLoad = true
                    loadingDialog.show(childFragmentManager, "")
                    // The password dialog's result is passed to the view model together with the
                    // order id.
                    vm.BscCancelOrder(it!!, item.id)
                },
                null,
                "Enter password for wallet\n“${dbWallet.walletName}”"
            )
            dialog.show(childFragmentManager, "")
            activity?.window?.decorView?.postDelayed({
                vm.isLoad = false
            }, 500)
        } else {
            // Without a matching keystore wallet, no password dialog opens and the order is left
            // as it is.
            ToastUtil.show("No wallet found")
        }
    }

    /**
     * Wraps the URL in a DAppBean with empty lists and -1, then hands it to ProviderWebActivity as
     * JSON under the "DATA" extra.
     */
    fun toWeb(url: String, iconUrl: String) {
        val dappBean = DAppBean(
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            url,
            -1,
            iconUrl, url, url
        )
        val intent = Intent(context, ProviderWebActivity::class.java).apply {
            this.putExtra("DATA", Gson().toJson(dappBean))
        }
        startActivity(intent)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsTabChangeEvent(event: MarketsTabChangeEvent) {
        // Reloads from page 1 when tab 3 is selected, but only after the first lazy load, because
        // getOrderList needs the multiStateContainer that initView sets up.
        if (event.pos == 3 && hasDataLoaded) {
            page = 1
            getOrderList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
