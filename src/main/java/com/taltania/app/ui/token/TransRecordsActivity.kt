/*
 * Shows one token's balance, fiat value and transfer history for its wallet, loading the token and
 * wallet rows from the local database by the id passed in the intent. The screen copies the
 * address, contract and chain type into TransRecordsViewModel, asks it for records and balance,
 * and takes the results back through the streams bound in observeViewModel. Each of those handlers
 * rewrites the shared records list that the adapter renders. BSC loads its whole list at once into
 * a scrolling view, while other chains page through results using the page and type fields, which
 * refresh, load-more and tab clicks reset or advance before calling getTransferList. While pending
 * transfers are shown, a Timer polls the view model; it is stopped in onPause and restarted in
 * onResume when hasPending is set, and EventBus events add new pending transfers or update a
 * record's recipient.
 */
package com.taltania.app.ui.token

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityTransRecordsBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.event.RefreshHashEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.receive.ReceiveActivity
import com.taltania.app.ui.token.search.SearchTransIdActivity
import com.taltania.app.ui.transfer.history.TransferHistoryActivity
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.DisplayUtil
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.SuccessState
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransRecordsActivity : BaseActivity<ActivityTransRecordsBinding>() {

    /**
     * The view model's address, contractAddress and chainType are set in initViewBinding before
     * any request, and every fetch below reads them.
     */
    private val vm: TransRecordsViewModel by viewModels()

    private lateinit var binding: ActivityTransRecordsBinding

    /**
     * Loaded once in initViewBinding; setBalance writes balance changes back to the database
     * through this same object.
     */
    private lateinit var tokenBean: TokenBean
    /**
     * Every handler edits this list in place and then notifies the adapter that was constructed
     * with it.
     */
    private var records = ArrayList<TransRecords.Record>()
    private lateinit var multiState: MultiStateContainer
    private lateinit var adapter: TransRecordsAdapter

    private var page: Int = 1 //页数
    private var type: Int = 0 // 0所有 1转账 2收款 默认是所有

    /**
     * Set when pending transfers are listed and cleared by refPending once the database has none
     * left; onResume uses it to decide whether to restart polling.
     */
    private var hasPending = false


    private val mTitles = arrayOf(
        "All",
        "In",
        "Out"
    )

    override fun initViewBinding() {
        binding = ActivityTransRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(AnalyticsEnum.transfer_main, Bundle())
        EventBus.getDefault().register(this)

        // The same id is forwarded to the transfer and search screens and to the adapter, so they
        // all resolve the same token row.
        val dataId = intent.getLongExtra("DATA", 0)
        tokenBean = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
            .where(TokenBeanDao.Properties.Id.eq(dataId))
            .unique()

        // The wallet is found through the token's walletBeanId and supplies the address and chain
        // type used everywhere else.
        val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.Id.eq(tokenBean.walletBeanId))
            .unique()


        vm.address = walletBean.address
        vm.contractAddress = tokenBean.contractAddress
        vm.chainType = walletBean.chainType

        // The fields default to 18 and 4 and hold those values only until these assignments;
        // setBalance formats with them.
        decimals = tokenBean.decimals
        displayDecimals = tokenBean.displayDecimals

        // A token's own logo is used only for non-native tokens that have one; the native coin
        // ("main") gets an icon chosen by chain type.
        if (!TextUtils.isEmpty(tokenBean.logo) && tokenBean.contractAddress != "main") {
            ImageLoader.loadIcon(this, tokenBean.logo, binding.ivTokenLogo)
        } else {
            ImageLoader.loadIcon(
                this,
                walletBean.chainType,
                tokenBean.contractAddress,
                binding.ivTokenLogo
            )
        }
        binding.tvTokenName.text = tokenBean.tokenSymbol
        binding.tvBalance.text =
            BalanceUtil.getNum(tokenBean.balance, tokenBean.displayDecimals, tokenBean.decimals)

        // An empty or zero price shows a dash. Otherwise the balance scaled by decimals is
        // multiplied by the price and floored to two places; for example an amount of "1.5" at
        // price "2.339" gives 3.5085, shown as "≈ $3.50".
        if (TextUtils.isEmpty(tokenBean.price) || tokenBean.price.toDouble() == 0.toDouble()) {
            binding.tvPrice.text = "≈ $" + "-"
        } else {
            val amountStr = BalanceUtil.getNum(tokenBean.balance, tokenBean.decimals)
            val amount = BigDecimal(amountStr)
            val value = amount.multiply(BigDecimal(tokenBean.price))
            val df = DecimalFormat("0.00")
            df.decimalFormatSymbols = App.instance.dfs
            df.roundingMode = RoundingMode.FLOOR //向下取整
            binding.tvPrice.text = "≈ $" + df.format(value)
        }


        // The fiat value is visible only on BSC and Mainnet.
        if (vm.chainType == "BSC" || vm.chainType == "Mainnet") {
            binding.tvPrice.visibility = View.VISIBLE
        } else {
            binding.tvPrice.visibility = View.GONE
        }


        // The 1000 argument throttles repeat taps, as in the other timed onClick calls here.
        binding.btnTransfer.onClick(1000) {
            val intent = Intent(this, TransferHistoryActivity::class.java)
            intent.putExtra("DATA", dataId)
            startActivity(intent)
        }
        binding.btnReceive.onClick(1000) {
            val intent = Intent(this, ReceiveActivity::class.java)

            // MCP addresses are passed on as stored, while other chains are converted through
            // AddressCheckSumUtil before being shown for receiving.
            val addString =
                if (walletBean.chainType == "MCP") {
                    walletBean.address
                } else {
                    AddressCheckSumUtil.toAddress(walletBean.address)
                }

            intent.putExtra("DATA", addString)
            startActivity(intent)
        }
        binding.stvHead.setLeftImageViewClickListener {
            finish()
        }
        // Pull-to-refresh restarts at page 1, reloads the balance and passes refType 2, while
        // load-more uses the default of 1.
        binding.srl.setOnRefreshListener {
            page = 1
            getBalance()
            getTransferList(2)
        }
        // The page is advanced before the request; errMsg steps it back if that request fails.
        binding.srl.setOnLoadMoreListener { srl ->
            page++
            getTransferList()
        }


        // Opens the address on the chain's block explorer; chains other than these three do
        // nothing.
        binding.btnMore.onClick {
            if (vm.chainType == "BSC") {
                toWeb(App.instance.BSCScan + "/address/" + vm.address)
            } else if (vm.chainType == "Ascraeus") {
                toWeb(App.instance.OORTScan + "/address/" + vm.address)
            } else if (vm.chainType == "Mainnet") {
                toWeb(App.instance.olympusScan + "/address/" + vm.address)
            }
        }


        //BSC 一次性加载全部记录，其他链分页加载
        if (vm.chainType == "BSC") {
            // BSC shows its full list inside nsv with load-more switched off, plus a button to the
            // explorer.
            binding.nsv.visibility = View.VISIBLE
            binding.srl.setEnableLoadMore(false)    //不要滑动加载

            binding.btnMore.visibility = View.VISIBLE
            binding.rv.layoutManager = LinearLayoutManager(this)
            adapter = TransRecordsAdapter(
                this,
                dataId,
                tokenBean.displayDecimals,
                tokenBean.decimals,
                records
            )
            binding.rv.adapter = adapter

        } else {
            // Other chains page through records in rvNormal inside llNormal.
            binding.llNormal.visibility = View.VISIBLE
            binding.rvNormal.layoutManager = LinearLayoutManager(this)
            adapter = TransRecordsAdapter(
                this,
                dataId,
                tokenBean.displayDecimals,
                tokenBean.decimals,
                records
            )
            binding.rvNormal.adapter = adapter
        }

        // Only Huygens, Ascraeus and Mainnet get In and Out tabs; the others keep a single tab and
        // the strip is narrowed to 48dp.
        val mTabEntity: ArrayList<CustomTabEntity?> = ArrayList()
        mTabEntity.add(MyTabEntity(getString(R.string.activity_token_all)))
        if (vm.chainType == "Huygens" || vm.chainType == "Ascraeus" ||
            vm.chainType == "Mainnet"
        ) {
            mTabEntity.add(MyTabEntity(getString(R.string.activity_token_in)))
            mTabEntity.add(MyTabEntity(getString(R.string.activity_token_out)))
        } else {
            val lp = binding.stl.layoutParams
            lp.width = DisplayUtil.dip2px(this, 48)
            binding.stl.layoutParams = lp
        }
        binding.stl.setTabData(mTabEntity)
        binding.stl.isEnabled = false

        binding.stl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab positions and type codes are crossed: position 1 "In" selects type 2
                // (received) and position 2 "Out" selects type 1 (sent). Resetting the page and
                // the no-more-data flag lets load-more work again under the new filter.
                when (position) {
                    0 -> {
                        type = 0
                    }
                    1 -> {// 点击了收款
                        type = 2
                    }
                    2 -> {// 点击了转账
                        type = 1
                    }
                }
                page = 1
                binding.srl.setNoMoreData(false)
                getTransferList()
            }

            override fun onTabReselect(position: Int) {

            }
        })

        binding.llSearch.onClick(1000) {
            //点击了搜索
            val intent = Intent(this, SearchTransIdActivity::class.java)
            intent.putExtra("DATA", dataId)
            startActivity(intent)
        }



        // Must run after the adapters are attached, because it binds the multi-state container to
        // the view chosen above and then starts loading.
        initPage()
    }

    private var decimals: Int = 18
    private var displayDecimals: Int = 4

    /**
     * Writes to the database only when the balance really changed, then redraws the balance and
     * its fiat value.
     */
    fun setBalance(balance: String) {
        if (!TextUtils.equals(tokenBean.balance, balance)) {
            tokenBean.balance = balance
            DaoHelper.getInstance().tokenBeanDao.update(tokenBean)

        }
        //刷新余额
        binding.tvBalance.text =
            BalanceUtil.getNum(balance, displayDecimals, decimals)

        if (TextUtils.isEmpty(tokenBean.price) || tokenBean.price.toDouble() == 0.toDouble()) {
            binding.tvPrice.text = "≈ $" + "-"
        } else {
            val amountStr = BalanceUtil.getNum(tokenBean.balance, tokenBean.decimals)
            val amount = BigDecimal(amountStr)
            val value = amount.multiply(BigDecimal(tokenBean.price))
            val df = DecimalFormat("0.00")
            df.decimalFormatSymbols = App.instance.dfs
            // FLOOR here as in initViewBinding, so the figure stays the same after a refresh.
            df.roundingMode = RoundingMode.FLOOR //向下取整
            binding.tvPrice.text = "≈ $" + df.format(value)
        }

    }

    /**
     * Updates the first in-memory record with the same transId, then checks whether any pending
     * rows remain for this address, contract and chain. When none remain, polling stops. The
     * balance is reloaded on every call because a settled transfer changes it.
     */
    fun refPending(tpr: TransPendingRecord) {
        //有这个pending 如果保存在内存里面
        for (index in 0 until records.size) {
            if (records[index].transId == tpr.transId) {
                records[index].status = tpr.status
                records[index].stableTimestamp = tpr.stableTimestamp
                adapter.notifyItemChanged(index)
                break
            }
        }

        val dbList = DaoHelper.getInstance().transPendingRecordDao.queryBuilder()
            .where(
                TransPendingRecordDao.Properties.Address.eq(vm.address),
                TransPendingRecordDao.Properties.ContractAddress.eq(vm.contractAddress),
                TransPendingRecordDao.Properties.ChainType.eq(vm.chainType),
                TransPendingRecordDao.Properties.Status.eq("pending")
            ).list() as ArrayList<TransPendingRecord>
        if (dbList.size == 0) {
            hasPending = false
            destroyTimer()
        }

        getBalance()
    }

    /**
     * Each pending row is converted and inserted at the top, filtered by the current tab: type 2
     * keeps rows sent to this address and type 1 keeps rows sent from it. Because each goes to
     * index 0, the last row of dataList ends up first. Polling starts even when the filter added
     * nothing.
     */
    fun getPendingRecordsList(dataList: ArrayList<TransPendingRecord>) {
        for (item in dataList) {
            val newRecord = TransRecords.Record(
                item.amount,
                item.stableTimestamp,
                item.status,
                item.transId,
                item.transType,
                item.address,
                item.to
            )

            if (type == 2) {
                //收款
                if (item.to == vm.address) {
                    records.add(0, newRecord)
                }
            } else if (type == 1) {
                //转账
                if (item.address == vm.address) {
                    records.add(0, newRecord)
                }
            } else {
                records.add(0, newRecord)
            }
        }
        val size = records.size
        if (size > 0) {
            multiState.show<SuccessState>()
        }
        adapter.notifyDataSetChanged()
        hasPending = true
        initTimer()
    }

    /**
     * Replaces the whole list; inserting each item at index 0 reverses the input, so [A, B, C] is
     * displayed as C, B, A.
     */
    fun getBSCTransList(dataList: ArrayList<TransPendingRecord>) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // The field hasPending records whether any listed transfer is pending, so onResume can
        // restart polling.
        hasPending = false
        records.clear()
        for (item in dataList) {
            if (item.status == "pending") {
                hasPending = true
            }

            val newRecord = TransRecords.Record(
                item.amount,
                item.stableTimestamp,
                item.status,
                item.transId,
                item.transType,
                item.address,
                item.to
            )
            records.add(0, newRecord)
        }
        adapter.notifyDataSetChanged()
        if (hasPending) {
            initTimer()
        }
    }


    /**
     * An empty result marks no more data for either refresh or load-more. Page 1 clears the list
     * and scrolls to the top; later pages append, so a page 3 of 20 items lands after the existing
     * rows.
     */
    fun getTransRecordsList(dataList: ArrayList<TransRecords.Record>) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        if (dataList.size == 0) {
            if (page == 1) {
                binding.srl.finishRefreshWithNoMoreData()
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }
        }
        if (page == 1) {
            binding.rvNormal.scrollToPosition(0)
            records.clear()
        }
        records.addAll(dataList)
        adapter.notifyDataSetChanged()
    }

    /**
     * A failed later page is stepped back so the next load-more retries it; for example, if page 2
     * fails, the page returns to 1 and the next pull requests 2 again.
     */
    fun errMsg(msg: String) {
        if (page == 1) {
            binding.srl.finishRefresh(false)
        } else {
            page--
            binding.srl.finishLoadMore(false)
        }
        ToastUtil.show(msg)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViewBinding.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adds the new pending transfer at the top whatever tab is selected and sets hasPending;
     * polling then begins on the next onResume rather than here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddPendingRecordEvent(event: AddPendingRecordEvent) {
        val tpr = DaoHelper.getInstance().transPendingRecordDao.queryBuilder()
            .where(TransPendingRecordDao.Properties.Id.eq(event.pendingId))
            .unique()

        val newRecord = TransRecords.Record(
            tpr.amount,
            tpr.stableTimestamp,
            tpr.status,
            tpr.transId,
            tpr.transType,
            tpr.address,
            tpr.to
        )
        records.add(0, newRecord)
        adapter.notifyDataSetChanged()
        multiState.show<SuccessState>()

        hasPending = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHashEvent(event: RefreshHashEvent) {
        //刷新to地址
        val size = records.size
        for (index in 0 until size) {
            // Hashes are compared in lower case with Locale.ROOT so case differences still match;
            // only the first match is updated.
            if (records[index].transId.lowercase(Locale.ROOT) == event.hash.lowercase(
                    Locale.ROOT
                )
            ) {
                records[index].to = event.to
                adapter.notifyItemChanged(index)
                break
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasPending == true) {
            initTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only while the screen is in the foreground.
        destroyTimer()
    }


    /**
     * BSC binds the empty and loading states to nsv and other chains to rvNormal; multiState must
     * exist before getTransferList passes it to the view model.
     */
    fun initPage() {
        if (vm.chainType == "BSC") {
            multiState = MultiStatePage.bindMultiState(binding.nsv)
        } else {
            multiState = MultiStatePage.bindMultiState(binding.rvNormal)
        }
        getTransferList()
        getBalance()
    }

    fun getTransferList(refType: Int = 1) {
        if (vm.chainType == "BSC") {
            // BSC always fetches its full list and ignores page, type and refType.
            vm.getBSCTransferList(multiState)
        } else {
            vm.getTransferList(multiState, page, this.type, refType)
        }
    }

    fun getBalance() {
        // On these three chains the native coin ("main") and contract tokens use different balance
        // calls; every other chain uses getBalance_2.
        if (vm.chainType == "BSC" || vm.chainType == "Ascraeus" || vm.chainType == "Mainnet") {
            if (vm.contractAddress == "main") {
                vm.getBSCBalance()
            } else {
                vm.getBSCBep20Balance()
            }
        } else {
            vm.getBalance_2()
        }
    }


    /**
     * Null means no polling is running. initTimer creates a timer only when this is null, so
     * repeated calls never stack timers, and destroyTimer resets it to null so polling can restart
     * later.
     */
    var timer: Timer? = null
    private fun initTimer() {
        if (timer == null) {
            timer = Timer()
            // The task runs on the Timer's own thread, first after 2000 ms and then every 5000 ms,
            // asking the view model to recheck pending transfers.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    vm.getTimerRefPending()
                }

            }, 2000, 5000)
        }
    }

    private fun destroyTimer() {
        timer?.cancel()
        timer = null
    }


    /**
     * Reached through the view model's isEmptyMoreClick stream and opens the same explorer pages
     * as btnMore.
     */
    fun onClickMore(s: String) {
        if (vm.chainType == "BSC") {
            toWeb(App.instance.BSCScan + "/address/" + vm.address)
        } else if (vm.chainType == "Ascraeus") {
            toWeb(App.instance.OORTScan + "/address/" + vm.address)
        } else if (vm.chainType == "Mainnet") {
            toWeb(App.instance.olympusScan + "/address/" + vm.address)
        }
    }

    fun toWeb(url: String) {   //这里要判断底层使用的公链类型 OORT、BSC 和 Olympus
        // The favicon is taken from the same explorer base as the page, and stays empty on other
        // chains.
        var logoUrl = ""
        if (vm.chainType == "Ascraeus") {
            logoUrl = App.instance.OORTScan + "/favicon.ico"
        } else if (vm.chainType == "BSC") {
            logoUrl = App.instance.BSCScan + "/favicon.ico"
        } else if (vm.chainType == "Mainnet") {
            logoUrl = App.instance.olympusScan + "/favicon.ico"
        }

        val dapp = DAppBean(
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            url,
            -1,
            logoUrl,
            url,
            url
        )

        val intent = Intent(this, ProviderWebActivity::class.java)
        // The DAppBean travels to ProviderWebActivity as Gson JSON under the "DATA" key.
        intent.putExtra("DATA", Gson().toJson(dapp))
        startActivity(intent)
    }

    override fun observeViewModel() {
        // Binds each view-model stream to the handler that applies its result to this screen.
        observe(vm.records) { getTransRecordsList(it) }
        observe(vm.pendings) { getPendingRecordsList(it) }
        observe(vm.bscRecords) { getBSCTransList(it) }
        observe(vm.refPending) { refPending(it) }
        observe(vm.errMsg) { errMsg(it) }
        observe(vm.balance) { setBalance(it) }
        observe(vm.isEmptyMoreClick) { onClickMore(it) }

    }
}
