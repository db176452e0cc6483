/*
 * Shows the selected wallet's tokens in a pull-to-refresh list and keeps the balances current. The
 * view model's LiveData drives the screen: a wallet list opens a picker sheet, and a wallet value
 * refills the shared token list behind the adapter. Picking a wallet, pulling to refresh, a later
 * resume or a token-list event all start a balance fetch, which goes through one of two view-model
 * calls depending on the chain type. The fragment registers with EventBus during view setup and
 * unregisters in onDestroyView, so scan, refresh, update, transfer and wallet-list events reach it
 * only while its view exists.
 */
package com.taltania.app.fragment.home.child

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.FragmentWalletTokenBinding
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.RefreshHomeFragmentEvent
import com.taltania.app.event.RefreshNFTListEvent
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.event.RefreshTokenListEvent
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.event.ShowWalletListEvent
import com.taltania.app.event.ToTransferEvent
import com.taltania.app.event.UpdateWalletEvent
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.fragment.home.HomeAdapter
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.chain.ChooseChainActivity
import com.taltania.app.ui.token.TransRecordsActivity
import com.taltania.app.ui.transfer.TransferActivity
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.TokenListBottomSheetDialog
import com.drake.net.Net
import com.google.gson.Gson
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletTokenFragment : BaseFragment<WalletTokenViewModel>() {
    companion object {
        fun newInstance() = WalletTokenFragment()
    }

    private lateinit var binding: FragmentWalletTokenBinding
    private lateinit var vm: WalletTokenViewModel
    private lateinit var multiState: MultiStateContainer

    /**
     * Backing list for the adapter. It is cleared and refilled in place and then followed by
     * notifyDataSetChanged. Both transfer paths read its first entry.
     */
    private val tokenList = arrayListOf<TokenBean>()
    private lateinit var adapter: HomeAdapter

    /**
     * Stays false until the first onResume finishes, so that first resume does not fetch balances.
     * Each later resume reloads the wallet from the database and fetches again. View setup resets
     * it to false.
     */
    private var firstInit = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWalletTokenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        observe(vm.walletBeanList, ::getWalletBeanDataList)
        observe(vm.walletBean, ::setWalletBean)
        observe(vm.errMsg, ::showErrorMsg)
    }

    /**
     * The message text is ignored. The call only stops the refresh spinner and marks the refresh
     * as failed.
     */
    fun showErrorMsg(errMsg: String) {
        binding.srl.finishRefresh(false)
    }

    /**
     * Builds a new picker sheet each time the wallet list is emitted.
     */
    fun getWalletBeanDataList(dataList: ArrayList<WalletBean>) {
        val bottomSheetDialog = TokenListBottomSheetDialog(context)
        bottomSheetDialog.onItemClickListener =
            object : RecyclerItemListener<WalletBean> {
                override fun onItemSelected(item: WalletBean) {
                    if (item.address.isNullOrEmpty()) {
                        // Wallet has no address yet: derive it from the identity wallet after password check
                        binding.ll.postDelayed({
                            confirmPwd(ExportType.CreateIdWallet)
                        }, 400)
                    } else {
                        // The chosen wallet id is saved under WALLET_ID before the switch.
                        App.prefs.push("WALLET_ID", item.walletId)
                        val b = Bundle()
                        b.putString("type", if (item.isIdentity) "ID" else "other")
                        logEvent(AnalyticsEnum.change_wallet, b)
                        vm.refreshWallet(item)
                        // Setting this value triggers setWalletBean through the observer. The list
                        // then shows the new wallet's tokens before its balances arrive.
                        vm.walletBean.value = item
                        // Cancels all in-flight Net requests before this wallet's balance is
                        // requested.
                        Net.cancelAll()
                        // "BSC", "Ascraeus" and "Mainnet" go to getBSCBalance, and any other chain
                        // type goes to getBalance. getBalance() and onResume use the same split.
                        when (item.chainType) {
                            "BSC", "Ascraeus", "Mainnet" -> {
                                vm.getBSCBalance(item)
                            }
                            else -> {
                                vm.getBalance(item)
                            }
                        }
                        EventBus.getDefault().post(RefreshNFTListEvent())
                    }
                }
            }
        bottomSheetDialog.tokenList = dataList
        bottomSheetDialog.build().show()
    }

    /**
     * Ends the refresh as a success and posts the wallet to the home fragment. It keeps only
     * tokens whose showType is 0. For example, tokens with showType 0, 1 and 0 produce two rows.
     */
    fun setWalletBean(walletBean: WalletBean) {
        binding.srl.finishRefresh()
        EventBus.getDefault().post(RefreshHomeFragmentEvent(walletBean = walletBean))
        tokenList.clear()
        val list = arrayListOf<TokenBean>()
        walletBean.tokenBeans.forEach {
            if (it.showType == 0) {
                list.add(it)
            }
        }
        tokenList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun initViewBinding() {
        logEvent(AnalyticsEnum.assets, Bundle())
        EventBus.getDefault().register(this)
        firstInit = false

        this.vm = ViewModelProvider(this).get(WalletTokenViewModel::class.java)
        binding.rv.layoutManager = LinearLayoutManager(context)
        // Throws a NullPointerException if context is null at this point.
        this.adapter = context?.let { HomeAdapter(it, tokenList) }!!
        this.adapter.onItemClickListener = object : RecyclerItemListener<TokenBean> {
            override fun onItemSelected(item: TokenBean) {
                val intent = Intent(context, TransRecordsActivity::class.java)
                intent.putExtra("DATA", item.id)
                startActivity(intent)
            }
        }
        binding.rv.adapter = this.adapter

        // Pull-to-refresh reuses getBalance for the wallet that is currently selected.
        binding.srl.setOnRefreshListener {
            getBalance()
        }

        initPage()

        // Requests the BSC contract list only when the app-wide copy is still empty.
        if (App.instance.bscContractList.isEmpty()) {
            vm.getAllContract()
        }
    }

    /**
     * Reads the view model's current wallet. If no wallet is set yet, nothing is requested.
     */
    fun getBalance() {
        val it = vm.walletBean.value
        it?.let {
            when (it.chainType) {
                "BSC", "Ascraeus", "Mainnet" -> {
                    vm.getBSCBalance(it)
                }
                else -> {
                    vm.getBalance(it)
                }
            }
        }
    }

    fun initPage() {
        // Wraps the RecyclerView in a multi-state container and hands it to vm.getData.
        multiState = MultiStatePage.bindMultiState(binding.rv)
        vm.getData(multiState)
    }

    fun showWalletListDialog() {
        vm.getWalletBeanList_2()
    }

    /**
     * Pairs with the register call in initViewBinding. EventBus refuses a second registration of
     * the same subscriber, so the next view creation needs this unregister first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (firstInit) {
            // Looks up the wallet whose id is App.instance.walletId, which then picks the balance
            // call by chain type.
            val walletBean = DaoHelper.getInstance().walletBeanDao
                .queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(App.instance.walletId))
                .unique()
            when (walletBean.chainType) {
                "BSC", "Ascraeus", "Mainnet" -> {
                    vm.getBSCBalance(walletBean)
                }
                else -> {
                    vm.getBalance(walletBean)
                }
            }
        }
        firstInit = true
    }

    /**
     * Asks for the password, then exports the identity wallet's mnemonic with it. The mnemonic,
     * password and identity wallet name are packed into a CreateWalletBean, which is passed as
     * JSON to ChooseChainActivity with TYPE 1.
     */
    fun confirmPwd(exportType: ExportType) {
        val dialog =
            WalletPasswordDialog.newInstance(exportType, object : CallbackListener<String> {
                override fun callback(password: String) {
                    try {
                        // Takes the first wallet flagged as the identity wallet and finds its
                        // keystore by id.
                        val walletBean = DaoHelper.getInstance().walletBeanDao
                            .queryBuilder()
                            .where(WalletBeanDao.Properties.IsIdentity.eq(true))
                            .limit(1)
                            .unique()
                        val wallet = WalletManager.mustFindWalletById(walletBean.walletId)

                        val mne = wallet.exportMnemonic(password).mnemonic
                        val bean = CreateWalletBean()
                        bean.mnemonic = mne
                        bean.pwd = password
                        bean.walletName = walletBean.walletName
                        bean.hint = ""
                        val intent = Intent(
                            context,
                            ChooseChainActivity::class.java
                        )
                        intent.putExtra("DATA", Gson().toJson(bean))
                        intent.putExtra("TYPE", 1)
                        startActivity(intent)
                    } catch (e: TokenException) {
                        // A "password_incorrect" message becomes the localized invalid-password
                        // text. Any other message is shown as is, and a null message is shown as
                        // the text "null".
                        val err = when (e.message) {
                            "password_incorrect" -> getString(R.string.fragment_buy_wallet_invalid_password)
                            else -> e.message.toString()
                        }
                        ToastUtil.show(err)
                    }
                }
            })
        dialog.show(childFragmentManager, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanCodeEvent(event: ScanCodeEvent) {
        // Only scan results of type 0 open a transfer. Other types are ignored here.
        if (event.type == 0) {
            toTransfer(event.code)
        }
    }

    fun toTransfer(address: String) {
        // The transfer is opened for the first listed token. An empty list does nothing.
        if (tokenList.isEmpty()) return
        val intent = Intent(context, TransferActivity::class.java)
        intent.putExtra("DATA", tokenList[0].id)
        intent.putExtra("ADDRESS", address)
        intent.putExtra("EVENT_PATH", "scan")
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTokenEvent(event: RefreshTokenEvent) {
        // The delete flag wins over walletId. A null or empty walletId without the flag does
        // nothing.
        if (event.isDeleteWallet) {
            vm.toFirst()
        } else if (!TextUtils.isEmpty(event.walletId)) {
            vm.toLatestWalletBean(event.walletId!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTokenListEvent(event: RefreshTokenListEvent) {
        // Refreshes balances for the currently selected wallet.
        getBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateWalletEvent(event: UpdateWalletEvent) {
        // Hands the event to the view model unchanged.
        vm.updateWalletBean(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToTransferEvent(event: ToTransferEvent) {
        // Does the same as toTransfer, using the address carried by the event.
        if (tokenList.isEmpty()) return
        val intent = Intent(context, TransferActivity::class.java)
        intent.putExtra("DATA", tokenList[0].id)
        intent.putExtra("ADDRESS", event.address)
        intent.putExtra("EVENT_PATH", "scan")
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowWalletListEvent(event: ShowWalletListEvent) {
        // Requests the wallet list. Its emission reaches getWalletBeanDataList, which opens the
        // picker sheet.
        showWalletListDialog()
    }
}
