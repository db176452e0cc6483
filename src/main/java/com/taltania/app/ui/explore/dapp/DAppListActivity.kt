/*
 * Lists DApps in one of two modes picked by the TYPE extra, lets a row's swipe menu favourite it,
 * and opens a row in ProviderWebActivity. getData sends type 1 to vm.getMyDApps and type 2 to
 * vm.getDApp with the page. Results land in getDAppList, errors in showErrorMsg, and a wallet list
 * from the view model in getWalletBeanDataList. Type 1 loads in onResume, while type 2 loads once
 * at the end of initViewBinding and then through refresh and load-more. dappList is the list
 * ExploreTabAdapter shows, so it is edited in place.
 */
package com.taltania.app.ui.explore.dapp

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.databinding.ActivityDappListBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.ConfirmType
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.fragment.explore.ExploreTabAdapter
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.view.bottomsheet.TokenListBottomSheetDialog
import com.google.gson.Gson
import com.task.utils.observe
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import org.greenrobot.eventbus.EventBus

/**
 * DApp 列表: TYPE 1 my favourites (from the database, no paging), TYPE 2 trending (/dapp?hot=1, paged).
 * The swipe menu favourites or unfavourites a row; in "mine" an unfavourited row leaves the list.
 */
class DAppListActivity : BaseActivity<DAppListViewModel>() {
    private val vm: DAppListViewModel by viewModels()
    private lateinit var binding: ActivityDappListBinding
    private lateinit var adapter: ExploreTabAdapter
    private lateinit var multiState: MultiStateContainer
    private val dappList = arrayListOf<DAppBean>()
    /**
     * Mode 1 or 2 from the TYPE extra; it defaults to 1 when the extra is absent.
     */
    private var type = 1
    /**
     * Only type 2 moves past 1, because load-more is disabled for type 1 and getData ignores page
     * there.
     */
    private var page = 1

    override fun observeViewModel() {
        observe(vm.dappList, ::getDAppList)
        observe(vm.errMsg, ::showErrorMsg)
        observe(vm.walletBeanList, ::getWalletBeanDataList)
    }

    private fun getDAppList(dapps: ArrayList<DAppBean>) {
        // For type 1 page stays 1, so every load replaces the whole list.
        if (page == 1) dappList.clear()
        dappList.addAll(dapps)
        adapter.notifyDataSetChanged()
        binding.srl.finishRefresh()
        // An empty page ends paging for type 2; for type 1 load-more is off anyway.
        if (type == 2 && dapps.isEmpty()) binding.srl.finishLoadMoreWithNoMoreData() else binding.srl.finishLoadMore()
    }

    private fun showErrorMsg(msg: String) {
        // Both indicators are finished as failed because the error does not say which request it
        // came from.
        if (page > 1) page--
        binding.srl.finishRefresh(false)
        binding.srl.finishLoadMore(false)
        ToastUtil.show(msg)
    }

    override fun initViewBinding() {
        binding = ActivityDappListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        type = intent.getIntExtra("TYPE", 1)
        binding.stvHead.setCenterString(getString(if (type == 1) R.string.activity_dapp_list_mine else R.string.activity_dapp_list_trending))
        binding.stvHead.setLeftImageViewClickListener { finish() }
        multiState = MultiStatePage.bindMultiState(binding.fl)
        // Load-more is enabled only for the paged trending mode.
        binding.srl.setEnableLoadMore(type == 2)
        binding.srl.setOnRefreshListener {
            page = 1
            binding.srl.setNoMoreData(false)
            getData()
        }
        binding.srl.setOnLoadMoreListener {
            page++
            getData()
        }
        binding.rv.setSwipeMenuCreator { _, rightMenu, position ->
            val favoriteItem = SwipeMenuItem(this)
            favoriteItem.setWidth(200)
            // The icon is chosen from the row's favourite flag each time the menu is built, so it
            // matches the state after the last toggle.
            favoriteItem.setImage(if (dappList[position].favorite) R.mipmap.icon_list_favorite else R.mipmap.icon_list_favorite_un)
            rightMenu.addMenuItem(favoriteItem)
        }
        binding.rv.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            // The check below reads favorite after vm.favorite has run on the same object, so a
            // type-1 row is removed only if its flag is false by then.
            vm.favorite(dappList[position])
            if (type == 1 && !dappList[position].favorite) {
                dappList.removeAt(position)
                // Full refresh after a removal, since every position after it shifts by one.
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemChanged(position)
            }
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = ExploreTabAdapter(this, dappList)
        adapter.setOnItemClickListener { openUrl(it) }
        binding.rv.adapter = adapter
        if (type == 2) getData()
    }

    private fun getData() {
        if (type == 1) vm.getMyDApps(multiState) else vm.getDApp(page, multiState)
    }

    /** A DApp none of whose chains is the wallet's asks to switch wallet instead of opening. */
    fun openUrl(item: DAppBean) {
        // A DApp is blocked only when its first chain name is non-empty and no chain name equals
        // the DApp chain name of the app's current chainType; an empty chainName list, or one
        // starting with "", always opens.
        if (item.chainName.isNotEmpty() && item.chainName[0].isNotEmpty()
            && item.chainName.none { it == ChainUtil.getDAppChainName(App.instance.chainType) }
        ) {
            ConfirmDialog.newInstance(ConfirmType.SwitchWallet, CallbackListener<Boolean> {
                // Confirming asks for the wallet list, which then shows a picker through
                // getWalletBeanDataList.
                if (it) vm.getWalletBeanList_2()
            }, getString(R.string.fragment_dapp_dapps_not_supported, item.chainName)).show(supportFragmentManager, "")
            return
        }
        val intent = Intent(this, ProviderWebActivity::class.java)
        // The whole bean goes to the web screen as JSON under DATA.
        intent.putExtra("DATA", Gson().toJson(item))
        startActivity(intent)
    }

    private fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        val bottomSheetDialog = TokenListBottomSheetDialog(this)
        bottomSheetDialog.setOnItemClickListener {
            // A wallet without an address is ignored; otherwise its id is saved as WALLET_ID and a
            // RefreshTokenEvent with that id is posted on the default EventBus.
            if (!it.address.isNullOrEmpty()) {
                App.prefs.push("WALLET_ID", it.walletId)
                EventBus.getDefault().post(RefreshTokenEvent(walletId = it.walletId))
            }
        }
        bottomSheetDialog.setTokenList(dataList)
        bottomSheetDialog.build().show()
    }

    override fun onResume() {
        super.onResume()
        // Type 1 reloads here, which covers both the first show and every return to the screen.
        if (type == 1) getData()
    }
}
