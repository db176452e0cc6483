/*
 * Runs a search screen for DApps: an empty query shows the saved history list, and any typed text
 * asks the view model for matching DApps. Results from both paths land in one shared list that
 * backs the adapter, and currentType records which path filled it. That flag decides which swipe
 * actions each row offers and what they do. Opening an entry first checks that the DApp supports
 * the current chain; if it does not, the screen offers a wallet switch through a bottom sheet and
 * a password dialog. Otherwise it saves the entry and starts the web provider screen.
 */
package com.taltania.app.ui.explore.search

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityDappSearchBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.ConfirmType
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.fragment.explore.ExploreTabAdapter
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.chain.ChooseChainActivity
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.TokenListBottomSheetDialog
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.EmptyState
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException
import org.greenrobot.eventbus.EventBus

class DAppSearchActivity : BaseActivity<DAppSearchViewModel>() {

    /**
     * The view model's LiveData feeds the handlers registered in observeViewModel; every load,
     * delete, favorite and save request goes through it.
     */
    private val vm: DAppSearchViewModel by viewModels()

    private lateinit var binding: ActivityDappSearchBinding
    private lateinit var adapter: ExploreTabAdapter

    /**
     * The adapter keeps this exact list instance, so loaders clear and refill it in place instead
     * of assigning a new list.
     */
    private val dappList = arrayListOf<DAppBean>()
    private lateinit var multiStateContainer: MultiStateContainer

    /**
     * 1 means the list holds history and 2 means it holds search results; the swipe menu and its
     * click handler both branch on this value.
     */
    private var currentType = 1

    /**
     * Routes each view model stream to its handler: wallets open the chooser sheet, the two DApp
     * lists replace the shown rows, and errors go to showMsg.
     */
    override fun observeViewModel() {
        observe(vm.walletBeanList, ::getWalletBeanDataList)
        observe(vm.dappList, ::getDAppList)
        observe(vm.searchDAppList, ::getSearchDAppList)
        observe(vm.errMsg, ::showMsg)
    }

    /**
     * Shows the error as a toast, then offers the typed text as a direct link only when no rows
     * are shown and the text looks like a web URL.
     */
    fun showMsg(msg: String) {
        ToastUtil.show(msg)
        //显示link
        if(dappList.size == 0){
            val url = binding.etSearch.text.toString().trim()
            val spannableString = SpannableString(url)
            // addLinks returns true when at least one web URL pattern is found in the text; the
            // span it adds is discarded, and only the boolean is used.
            val hasMatch = Linkify.addLinks(spannableString, Linkify.WEB_URLS)
            if (hasMatch) {
                binding.llUrl.visibility = View.VISIBLE
                binding.tvUrl.text = url
            }else{
                binding.llUrl.visibility = View.GONE
            }
        }else{
            binding.llUrl.visibility = View.GONE
        }
    }

    /**
     * Lists the wallets in a bottom sheet. Picking a wallet with no address starts the
     * identity-wallet password flow, while picking any other wallet makes it current and notifies
     * listeners through EventBus.
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {

        val bottomSheetDialog = TokenListBottomSheetDialog(this)

        bottomSheetDialog.setOnItemClickListener(object : RecyclerItemListener<WalletBean> {
            override fun onItemSelected(item: WalletBean) {

                if (item.address.isNullOrEmpty()) {
                    // The 400 ms delay is posted on the search field so the password dialog opens
                    // after the sheet has had time to close.
                    binding.etSearch.postDelayed(
                        {
                            confirmPwd(ExportType.CreateIdWallet)
                        }, 400
                    )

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
     * Asks for a password, exports the mnemonic of the identity wallet, and passes it with the
     * password and name as JSON to ChooseChainActivity with TYPE 1.
     */
    fun confirmPwd(exportType: ExportType) {
        val dialog = WalletPasswordDialog.newInstance(exportType, object : CallbackListener<String> {
            override fun callback(password: String) {
                try {
                    // Takes at most one wallet flagged as the identity wallet; unique() gives null
                    // when none exists.
                    val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                        .where(WalletBeanDao.Properties.IsIdentity.eq(true))
                        .limit(1).unique()
                    val wallet = WalletManager.mustFindWalletById(walletBean.walletId)
                    // A wrong password makes the export throw TokenException, which skips the
                    // launch and reaches the catch block.
                    val mne = wallet.exportMnemonic(password).mnemonic
                    val createWalletBean = CreateWalletBean()
                    createWalletBean.mnemonic = mne
                    createWalletBean.pwd = password
                    createWalletBean.walletName = walletBean.walletName
                    createWalletBean.hint = ""
                    val intent = Intent(this@DAppSearchActivity, ChooseChainActivity::class.java)
                    intent.putExtra("DATA", Gson().toJson(createWalletBean))
                    intent.putExtra("TYPE", 1)
                    startActivity(intent)

                } catch (e: TokenException) {
                    var msg = e.message.toString()

                    // Only the exact "password_incorrect" message is swapped for a localized
                    // string; any other message is shown as it is.
                    if (e.message == "password_incorrect")
                        msg = getString(R.string.fragment_buy_wallet_invalid_password)

                    ToastUtil.show(msg)
                }
            }
        })
        dialog.show(supportFragmentManager, "")
    }


    /**
     * Replaces the rows with history entries and switches the list into history mode.
     */
    fun getDAppList(dapps: ArrayList<DAppBean>) {
        dappList.clear()
        dappList.addAll(dapps)
        adapter.notifyDataSetChanged()
        currentType = 1
    }

    /**
     * Replaces the rows with search results, then shows or hides the direct link row using the
     * same rule as showMsg.
     */
    fun getSearchDAppList(dapps: ArrayList<DAppBean>) {
        dappList.clear()
        dappList.addAll(dapps)
        adapter.notifyDataSetChanged()
        currentType = 2

        if(dappList.size == 0){
            val url = binding.etSearch.text.toString().trim()
            val spannableString = SpannableString(url)
            val hasMatch = Linkify.addLinks(spannableString, Linkify.WEB_URLS)
            if (hasMatch) {
                binding.llUrl.visibility = View.VISIBLE
                binding.tvUrl.text = url
            }else{
                binding.llUrl.visibility = View.GONE
            }
        }else{
            binding.llUrl.visibility = View.GONE
        }
    }


    override fun initViewBinding() {
        binding = ActivityDappSearchBinding.inflate(layoutInflater)
        // Pass the binding.root value from the binding object to setContentView()
        setContentView(binding.root)

        multiStateContainer = MultiStatePage.bindMultiState(binding.sl)
        binding.tvCancel.onClick(1000) {
            KeyBoardUtil.hintKeyBoard(this)
            finish()
        }

        // Any touch on the field closes an open swipe menu; returning false leaves normal touch
        // handling to the field.
        binding.etSearch.setOnTouchListener { v, event ->
            binding.rv.smoothCloseMenu()
            false
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every text change triggers a search or a history reload, so one request goes out per
            // keystroke, with no debounce.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.rv.smoothCloseMenu()
                if (s.isNullOrEmpty()) {
                    binding.ivSearchDel.visibility = View.GONE
                    binding.rlRecent.visibility = View.VISIBLE
                    binding.llUrl.visibility = View.GONE
                    getSearchHistoryDApp()
                } else {
                    binding.ivSearchDel.visibility = View.VISIBLE
                    binding.rlRecent.visibility = View.GONE
                    searchDApps()
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


        binding.llUrl.onClick(1000) {
            searchHttp()
        }
        binding.tvUrl.onClick(1000) {
            searchHttp()
        }
        binding.ivSearchDel.onClick(1000) {
            binding.rv.smoothCloseMenu()
            binding.etSearch.setText("")
            getSearchHistoryDApp()
        }

        // Shows the empty state at once and asks the view model to clear the stored history.
        binding.ivDel.onClick(1000) {
            binding.rv.smoothCloseMenu()
            multiStateContainer.show<EmptyState> { }
            vm.clear()
        }


        initRv()
        // The first load is the history, so the screen starts in mode 1.
        getSearchHistoryDApp()
    }


    fun getSearchHistoryDApp() {
        vm.getSearchHistoryDApp(multiStateContainer)
    }

    fun searchHttp() {
        var search = binding.etSearch.text.toString().trim()

        if (!search.indexOf("http").equals(0)) {
            search = "https://$search"
        }
        var iconUrl = ""
        val uri = Uri.parse(search)
        uri?.let {
            iconUrl = "${uri.scheme}://${uri.host}/favicon.ico"
        }
        // The entry is built only from the typed URL and goes through openUrl, so it gets the same
        // chain check and history save as a listed DApp.
        var dAppBean =
            DAppBean(arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(), search, -1, iconUrl, search, search)
        openUrl(dAppBean)
    }


    fun searchDApps() {
        val s = binding.etSearch.text.toString()
        vm.getDApp(s, multiStateContainer)
    }

    /**
     * Sets up swipe menus, their click handling, the layout manager and the adapter. The menu
     * items must be added in the same order that the click handler's menu positions expect.
     */
    fun initRv() {


        // In history mode, delete is item 0 and favorite is item 1; in search mode, favorite is
        // the only item, at 0. The favorite icon follows the row's current favorite flag.
        binding.rv.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            if (currentType == 1) {

                val deleteItem = SwipeMenuItem(this) // 各种文字和图标属性设置。
                deleteItem.width = 200 // 设置菜单宽度。

                deleteItem.setImage(R.mipmap.icon_list_del) // 设置菜单Item中的图像。
                rightMenu.addMenuItem(deleteItem) // Can be multiple.

                val favoriteItem = SwipeMenuItem(this) // 各种文字和图标属性设置。
                favoriteItem.width = 200 // 设置菜单宽度。
                if (dappList[position].favorite) {
                    favoriteItem.setImage(R.mipmap.icon_list_favorite) // 设置菜单Item中的图像。

                } else {
                    favoriteItem.setImage(R.mipmap.icon_list_favorite_un) // 设置菜单Item中的图像
                }

                rightMenu.addMenuItem(favoriteItem) // Can be multiple
            } else {
                val favoriteItem = SwipeMenuItem(this) // 各种文字和图标属性设置。
                favoriteItem.width = 200 // 设置菜单宽度。
                if (dappList[position].favorite) {
                    favoriteItem.setImage(R.mipmap.icon_list_favorite) // 设置菜单Item中的图像。

                } else {
                    favoriteItem.setImage(R.mipmap.icon_list_favorite_un) // 设置菜单Item中的图像
                }

                rightMenu.addMenuItem(favoriteItem) // Can be multiple
            }

        }

        //设置监听器。
        binding.rv.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            // The menu position is read against currentType, so the mode must not change between
            // building a menu and clicking it.
            when (currentType) {
                1 -> {
                    if (menuBridge.getPosition() == 0) { // 菜单在Item中的Position：0。
                        vm.del(dappList[position])

                        // The row is removed locally right after the delete request, so the list
                        // updates without a reload.
                        dappList.removeAt(position)
                        adapter.notifyDataSetChanged()

                        if (dappList.size == 0)
                            multiStateContainer.show<EmptyState> { }
                    } else if (menuBridge.getPosition() == 1) {

                        vm.favorite(dappList[position])
                        adapter.notifyItemChanged(position)

                    }
                }
                else -> {
                    vm.favorite(dappList[position])
                    adapter.notifyItemChanged(position)
                }
            }

        }
        binding.rv.layoutManager = LinearLayoutManager(this)


        // The adapter is created after the layout manager and then attached; it shares dappList,
        // so notify calls reflect the in-place changes.
        adapter = ExploreTabAdapter(this, dappList)

        adapter.setOnItemClickListener(object : RecyclerItemListener<DAppBean> {
            override fun onItemSelected(item: DAppBean) {
                openUrl(item)
            }
        })

        binding.rv.adapter = adapter

    }

    /**
     * Checks chain support only when chainName has entries and its first entry is not empty. If
     * the current chain's DApp name matches none of them, the screen offers a wallet switch
     * instead of opening the DApp.
     */
    fun openUrl(item: DAppBean) {
        if (item.chainName.isNotEmpty()) {
            if (item.chainName[0].isNotEmpty()) {
                var tt = -1
                for(i in 0 until item.chainName.size){
                    // The loop keeps the last matching index; only whether tt is still -1 matters.
                    // For example, with chainName ["A","B"] and a current name of "B", tt becomes
                    // 1 and the DApp opens.
                    if(ChainUtil.getDAppChainName(App.getInstance().chainType).equals(item.chainName[i])){
                        tt = i
                    }
                }
                if (tt == -1) {
                    // Confirming the dialog requests the wallet list, whose result reaches
                    // getWalletBeanDataList and opens the wallet chooser sheet.
                    var dialog = ConfirmDialog.newInstance(ConfirmType.SwitchWallet, object : CallbackListener<Boolean> {
                        override fun callback(bool: Boolean) {
                            if (bool) {
                                vm.getWalletBeanList()
                            }
                        }
                    }, getString(R.string.fragment_dapp_dapps_not_supported, item.chainName))
                    dialog.show(supportFragmentManager, "")
                    return
                }
            }
        }

        // Each opened entry, including typed URLs, is saved through the view model before
        // ProviderWebActivity starts with the entry as JSON.
        vm.save(item)
        val intent = Intent(this, ProviderWebActivity::class.java)
        intent.putExtra("DATA", Gson().toJson(item))
        startActivity(intent)
    }
}
