/*
 * Shows the explore screen: a banner carousel, a horizontal row of the user's DApps, a horizontal
 * row of trending DApps, and a category tab bar over a paged vertical DApp list. initViewBinding
 * wires clicks, refresh and load-more, the state containers, banner, lists and tabs, then calls
 * getData. getData asks ExploreViewModel for data, and the observers registered in
 * observeViewModel copy each result into a backing list and notify its adapter. The shared page
 * counter drives paging: refresh and tab changes reset it to 1, load-more increments it, and a
 * failed load-more rolls it back. Most taps first require a wallet address, and opening a DApp
 * also checks that the current chain is one the DApp lists.
 */
package com.taltania.app.fragment.explore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltania.app.App
import com.taltania.app.MainActivity
import com.taltania.app.R
import com.taltania.app.bean.banner.BannerInfo
import com.taltania.app.bean.dapp.CategoryInfo
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.dapp.HomeBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.FragmentExploreBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.ConfirmType
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.enum_.DAppInternalEnum
import com.taltania.app.event.RefreshAddressEvent
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.fragment.home.ExploreAdapter
import com.taltania.app.ui.about.AboutUsActivity
import com.taltania.app.ui.asset.TotalAssetActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.chain.ChooseChainActivity
import com.taltania.app.ui.explore.dapp.DAppListActivity
import com.taltania.app.ui.explore.search.DAppSearchActivity
import com.taltania.app.ui.notification.NotificationActivity
import com.taltania.app.ui.notification.detail.NotificationDetailActivity
import com.taltania.app.ui.token.MyTabEntity
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.TokenListBottomSheetDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExploreFragment : BaseFragment<ExploreViewModel>() {
    private lateinit var binding: FragmentExploreBinding


    /**
     * These lists are handed to the banner and list adapters once and never reassigned; updates
     * clear and refill them in place, then notify the adapter.
     */
    private val bannerList = ArrayList<BannerInfo>()
    private val categoryList = ArrayList<CategoryInfo>()
    private val trendingDAppList = ArrayList<DAppBean>()
    private val myDAppList = ArrayList<DAppBean>()
    private val tabDAppList = ArrayList<DAppBean>()
    private lateinit var myAdapter: ExploreAdapter
    private lateinit var trendingAdapter: ExploreAdapter
    private lateinit var tabAdapter: ExploreTabAdapter
    /**
     * One-based page sent with every getDApp request, including the trending request in getData.
     */
    private var page = 1
    private lateinit var vm: ExploreViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * vm is lateinit and assigned in initViewBinding, so that must run before these observers are
     * registered.
     */
    override fun observeViewModel() {
        observe(vm.walletBeanList, ::getWalletBeanDataList)
        observe(vm.dappList, ::getDAppList)
        observe(vm.tabDAppList, ::getTabDAppList)
        observe(vm.myDAppList, ::getMyDAppList)
        observe(vm.homeBean, ::getHomeBean)
        observe(vm.errMsg, ::showErrorMsg)
    }

    /**
     * Tab titles are built from categoryList in order, so tab index i always maps to
     * categoryList[i]; the tab list is requested only here, once categories are known, and not at
     * all when there are none.
     */
    private fun getHomeBean(data: HomeBean) {
        bannerList.clear()
        bannerList.addAll(data.swiper)
        // The banner hides itself when the home data carries no swiper entries.
        binding.banner.adapter.notifyDataSetChanged()
        if (bannerList.size == 0) {
            binding.banner.visibility = View.GONE
        } else {
            binding.banner.visibility = View.VISIBLE
        }
        categoryList.clear()
        categoryList.addAll(data.category)

        val mTabEntity = ArrayList<CustomTabEntity>()
        categoryList.forEach {
            mTabEntity.add(MyTabEntity(it.name))
        }
        binding.stl.setTabData(mTabEntity)
        binding.srl.finishRefresh(true)
        binding.srl.setEnableLoadMore(true)

        // Requests the list for whichever tab is selected, using the current page value.
        categoryList.getOrNull(binding.stl.currentTab)?.let { getDApp(0, it.id, multiStateTabDApp) }
    }

    private fun getMyDAppList(dapps: ArrayList<DAppBean>) {
        myDAppList.clear()
        myDAppList.addAll(dapps)
        myAdapter.notifyDataSetChanged()
    }


    /**
     * The trending list is replaced wholesale, never appended, and both refresh and load-more are
     * finished because either gesture may have triggered it.
     */
    private fun getDAppList(dapps: ArrayList<DAppBean>) {
        trendingDAppList.clear()
        trendingDAppList.addAll(dapps)
        trendingAdapter.notifyDataSetChanged()

        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
    }

    /**
     * Page 1 replaces the list and re-enables load-more; later pages append. Example: page 3
     * returning 0 items leaves the list unchanged and calls finishLoadMoreWithNoMoreData.
     */
    private fun getTabDAppList(dapps: ArrayList<DAppBean>) {
        if (page == 1) {
            tabDAppList.clear()
            binding.srl.setEnableLoadMore(true)
        }
        tabDAppList.addAll(dapps)
        tabAdapter.notifyDataSetChanged()
        //如果数据为空，说明当前页已经是最后一页
        if (dapps.size == 0) {
            if (page == 1) {
                binding.srl.finishRefreshWithNoMoreData()
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }
        } else {
            binding.srl.finishRefresh()
            binding.srl.finishLoadMore()
        }
    }

    /**
     * On a failed load-more the page is stepped back. Example: loading page 3 fails, page returns
     * to 2, and the next pull asks for 3 again.
     */
    fun showErrorMsg(errMsg: String) {
        if (page == 1) {
            binding.srl.finishRefresh(false)
        } else {
            page--
            binding.srl.finishLoadMore(false)
        }
        ToastUtil.show(errMsg)
    }

    override fun initViewBinding() {
        logEvent(AnalyticsEnum.explore, Bundle())
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        vm = ViewModelProvider(this)[ExploreViewModel::class.java]

        val lp = binding.llHead.layoutParams as LinearLayout.LayoutParams
        // Pushes the header below the status bar by the status bar height.
        lp.topMargin = ImmersionBar.getStatusBarHeight(this)


        // 1000 is the minimum interval between accepted clicks passed to the QMUI onClick helper;
        // each entry is blocked by checkHasWallet when no address exists.
        binding.llSearch.onClick(1000) {
            if (checkHasWallet()) {
                startActivity(Intent(activity, DAppSearchActivity::class.java))
            }
        }
        binding.llMyMore.onClick(1000) {
            if (checkHasWallet()) {
                val intent = Intent(activity, DAppListActivity::class.java)
                // TYPE 1 comes from the "my" section's more button, TYPE 2 from the trending one.
                intent.putExtra("TYPE", 1)
                startActivity(intent)
            }
        }
        binding.llTrendingMore.onClick(1000) {
            if (checkHasWallet()) {
                val intent = Intent(activity, DAppListActivity::class.java)
                intent.putExtra("TYPE", 2)
                startActivity(intent)
            }
        }
        binding.llWallet.onClick(1000) {
            if (checkHasWallet()) {
                // The wallet list arrives in getWalletBeanDataList, which shows the selection
                // sheet.
                vm.getWalletBeanList()
            }
        }

        refreshAddress()

        binding.srl.setOnRefreshListener {
            // Pull-to-refresh restarts paging and reloads all three sections.
            page = 1
            getData()
        }
        binding.srl.setOnLoadMoreListener {
            // Load-more pages only the category tab list; with no category at the current tab,
            // load-more ends as failed.
            page++
            categoryList.getOrNull(binding.stl.currentTab)?.let { getDApp(0, it.id, multiStateTabDApp) }
                ?: binding.srl.finishLoadMore(false)
        }
        // The state containers must exist before getData passes them on, and the adapters must
        // exist before observers call notifyDataSetChanged, so getData runs last.
        initMultiState()
        initBanner()
        initRv()
        initTab()
        getData()
    }

    /**
     * Returns false and shows a NoWallet dialog when no address is set; confirming opens
     * MainActivity at index 0. Callers drop their action on false.
     */
    fun checkHasWallet(): Boolean {
        val address = App.getInstance().address
        if (address.isNullOrEmpty()) {
            ConfirmDialog.newInstance(
                ConfirmType.NoWallet,
                object : CallbackListener<Boolean> {
                    override fun callback(bool: Boolean) {
                        if (bool) {
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.putExtra("MAIN_INDEX", 0)
                            startActivity(intent)
                        }
                    }
                }).show(childFragmentManager, "")
            return false
        }
        return true
    }

    fun refreshAddress() {
        val address = App.getInstance().address
        if (address.isNullOrEmpty()) {
            binding.tvAddress.text = getString(R.string.fragment_dapp_no_wallet)
        } else {
            // Shows the address itself, or a no-wallet string when it is null or empty.
            binding.tvAddress.text = App.getInstance().address
        }
    }

    private lateinit var multiStateMyDApp: MultiStateContainer
    private lateinit var multiStateHotDApp: MultiStateContainer
    private lateinit var multiStateTabDApp: MultiStateContainer
    /**
     * Each container wraps a view so the view model can switch it between loading, empty, error
     * and content states.
     */
    fun initMultiState() {
        multiStateMyDApp = MultiStatePage.bindMultiState(binding.rvMy)
        multiStateHotDApp = MultiStatePage.bindMultiState(binding.rvTrending)
        multiStateTabDApp = MultiStatePage.bindMultiState(binding.sl)
    }

    fun getMyDApps(){
        vm.getMyDApps(multiStateMyDApp)
    }

    fun getData() {
        // Trending DApps are requested with hot 1 and category id -1; the tab list is requested
        // later from getHomeBean.
        getDApp(1, -1, multiStateHotDApp)
        vm.getHome()
        getMyDApps()
    }


    fun getDApp(hot: Number, categoryId: Number, multiState: MultiStateContainer) {
        // Always sends the current page value.
        vm.getDApp(hot, categoryId, page, multiState)
    }

    fun initBanner() {
        binding.banner
            .setAdapter(ExploreBannerAdapter(this, bannerList))
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(context))
        // Clicks need a wallet and a non-empty url; type 2 opens the url as a web DApp, type 3
        // routes to a native page, and other types are ignored.
        binding.banner.setOnBannerListener(object : OnBannerListener<BannerInfo> {
            override fun OnBannerClick(data: BannerInfo, position: Int) {
                if (checkHasWallet()) {
                    if (TextUtils.isEmpty(data.url)) {
                        return
                    }
                    when (data.type) {
                        2 -> {
                            var iconUrl = ""
                            var finalUrl = data.url
                            if (finalUrl.indexOf("http") != 0) {
                                finalUrl = "https://$finalUrl"
                            }
                            val uri = Uri.parse(finalUrl)
                            if (uri != null) {
                                iconUrl = "${uri.scheme}://${uri.host}/favicon.ico"
                            }
                            val dappBean = DAppBean(
                                mutableListOf(),
                                mutableListOf(),
                                mutableListOf(),
                                mutableListOf(),
                                data.url,
                                -1,
                                iconUrl,
                                data.url,
                                data.url
                            )
                            openUrl(dappBean)
                        }
                        3 -> {
                            toNativePage(data.url)
                        }
                        else -> {

                        }
                    }

                }
            }
        })
    }

    /**
     * Only the "wallet" scheme is handled, and the host is matched against DAppInternalEnum names;
     * unknown hosts do nothing. msg and notification both open NotificationActivity.
     */
    fun toNativePage(page: String) {
        val uri = Uri.parse(page)
        if (TextUtils.equals(uri.scheme, "wallet")) {
            val host = uri.host
            if (host == DAppInternalEnum.msg.name) {
                val intent = Intent(context, NotificationActivity::class.java)
                startActivity(intent)
            } else if (host == DAppInternalEnum.msgDetail.name) {
                val id = uri.getQueryParameter("id")?.toIntOrNull() ?: return
                val intent = Intent(context, NotificationDetailActivity::class.java)
                intent.putExtra("DATA", id)
                startActivity(intent)
            } else if (host == DAppInternalEnum.main.name) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("MAIN_INDEX", 0)
                startActivity(intent)
            } else if (host == DAppInternalEnum.contact.name) {
                val intent = Intent(context, AddressBookActivity::class.java)
                startActivity(intent)
            } else if (host == DAppInternalEnum.agreement.name) {
                // Skipped when the fragment has no context.
                context?.let {
                    ProtocolUtil.toUser(it)
                }

            } else if (host == DAppInternalEnum.overview.name) {
                val intent = Intent(context, TotalAssetActivity::class.java)
                startActivity(intent)
            } else if (host == DAppInternalEnum.notification.name) {
                val intent = Intent(context, NotificationActivity::class.java)
                startActivity(intent)
            } else if (host == DAppInternalEnum.aboutMe.name) {
                val intent = Intent(context, AboutUsActivity::class.java)
                startActivity(intent)
            }
        }
    }

    fun initTab() {
        binding.stl.isEnabled = false
        binding.stl.setOnTabSelectListener(object : OnTabSelectListener {
            // Selecting a tab restarts paging and clears the no-more-data flag so load-more works
            // again for the new category.
            override fun onTabSelect(position: Int) {
                page = 1
                binding.srl.setNoMoreData(false)
                getDApp(0, categoryList[binding.stl.currentTab].id, multiStateTabDApp)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    fun initRv() {
        binding.rvTab.layoutManager = LinearLayoutManager(context)
        // Requires an attached context; the tab list is vertical while the other two rows are
        // horizontal, and all three open items through openUrl after the wallet check.
        tabAdapter = context?.let { ExploreTabAdapter(it, tabDAppList) }!!
        tabAdapter.setOnItemClickListener(object : RecyclerItemListener<DAppBean> {
            override fun onItemSelected(item: DAppBean) {
                if (checkHasWallet()) {
                    openUrl(item)
                }
            }
        })
        binding.rvTab.adapter = tabAdapter

        binding.rvMy.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        myAdapter = context?.let { ExploreAdapter(it, myDAppList) }!!
        myAdapter.setOnItemClickListener(object : RecyclerItemListener<DAppBean> {
            override fun onItemSelected(item: DAppBean) {
                if (checkHasWallet()) {
                    openUrl(item)
                }
            }
        })
        binding.rvMy.adapter = myAdapter

        binding.rvTrending.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        trendingAdapter = context?.let { ExploreAdapter(it, trendingDAppList) }!!
        trendingAdapter.setOnItemClickListener(object : RecyclerItemListener<DAppBean> {
            override fun onItemSelected(item: DAppBean) {
                if (checkHasWallet()) {
                    openUrl(item)
                }
            }
        })
        binding.rvTrending.adapter = trendingAdapter
    }


    /**
     * Shows the wallet sheet. Picking a wallet without an address asks, 400 ms later, for the
     * password to create an identity wallet; otherwise the wallet id is stored and a
     * RefreshTokenEvent is posted.
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        val bottomSheetDialog = TokenListBottomSheetDialog(context)
        bottomSheetDialog.setOnItemClickListener(object : RecyclerItemListener<WalletBean> {
            override fun onItemSelected(item: WalletBean) {
                if (item.address.isNullOrEmpty()) {
                    binding.srl.postDelayed({
                        confirmPwd(ExportType.CreateIdWallet)
                    }, 400)
                } else {
                    App.prefs.push("WALLET_ID", item.walletId)
                    EventBus.getDefault().post(RefreshTokenEvent(walletId = item.walletId))
                }
            }
        })
        bottomSheetDialog.setTokenList(dataList)
        bottomSheetDialog.build().show()
    }


    /**
     * Finds one wallet flagged as identity, exports its mnemonic with the entered password, and
     * passes mnemonic, password and name as JSON to ChooseChainActivity with TYPE 1.
     */
    fun confirmPwd(exportType: ExportType) {
        val dialog = WalletPasswordDialog.newInstance(
            exportType,
            object : CallbackListener<String> {
                override fun callback(password: String) {
                    try {
                        val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.IsIdentity.eq(true)).limit(1).unique()
                        val wallet = WalletManager.mustFindWalletById(walletBean.walletId)
                        val mne = wallet.exportMnemonic(password).mnemonic
                        val walletBean2 = CreateWalletBean()
                        walletBean2.mnemonic = mne
                        walletBean2.pwd = password
                        walletBean2.walletName = walletBean.walletName
                        walletBean2.hint = ""
                        val intent = Intent(context, ChooseChainActivity::class.java)
                        intent.putExtra("DATA", Gson().toJson(walletBean2))
                        intent.putExtra("TYPE", 1)
                        startActivity(intent)
                    } catch (e: TokenException) {
                        var msg = "";
                        // The "password_incorrect" message maps to a localized string; any other
                        // TokenException message is shown as-is, and other exception types are not
                        // caught here.
                        if (e.message == "password_incorrect") {
                            msg = getString(R.string.fragment_buy_wallet_invalid_password)
                        } else {
                            msg = e.message.toString()
                        }
                        ToastUtil.show(msg)
                    }


                }
            }
        )
        dialog.show(childFragmentManager, "")
    }

    /**
     * Runs on the main thread because it updates the address text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAddressEvent(event: RefreshAddressEvent) {
        refreshAddress()
    }
    fun openUrl(item: DAppBean) {
        // The chain check runs only when the DApp lists at least one chain and its first name is
        // non-empty; otherwise the DApp opens directly.
        if (item.chainName.isNotEmpty() && item.chainName[0].isNotEmpty()) {
            //-1表示当前链不在DApp支持的链中
            var chainSelectPos = -1
            for (i in item.chainName.indices) {
                // The last matching index wins; only whether it stays -1 matters.
                if (ChainUtil.getDAppChainName(App.getInstance().chainType) == item.chainName[i]) {
                    chainSelectPos = i;
                }
            }
            // Example: the current chain's DApp name is not in ["A","B"], so the position stays -1
            // and a SwitchWallet dialog appears instead; confirming loads the wallet list for
            // switching.
            if (chainSelectPos == -1) {
                ConfirmDialog.newInstance(ConfirmType.SwitchWallet, object : CallbackListener<Boolean> {
                    override fun callback(bool: Boolean) {
                        if (bool) {
                            vm.getWalletBeanList()
                        }
                    }
                },
                    getString(R.string.fragment_dapp_dapps_not_supported, item.chainName))
                    .show(childFragmentManager, "")
                return
            }
        }
        val intent = Intent(context, ProviderWebActivity::class.java)
        // The whole DAppBean travels to the web screen as JSON under DATA.
        intent.putExtra("DATA", Gson().toJson(item))
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay runs only while the fragment is started.
        binding.banner.start()
    }

    override fun onStop() {
        super.onStop()
        binding.banner.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is released in onDestroy, after the view has been torn down.
        binding.banner.destroy()
    }

    override fun onResume() {
        super.onResume()
        // My DApps reload on every resume, so the row reflects changes made on other screens.
        getMyDApps()
    }

    companion object {

        fun newInstance(): ExploreFragment {
            val fragment = ExploreFragment()
            return fragment
        }
    }
}
