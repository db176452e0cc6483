/*
 * Holds the selected wallet, the wallet list and error text as LiveData, and launches coroutines
 * that load them. toFirst picks a default wallet by chain priority and passes it to initWb. initWb
 * saves the choice to preferences, publishes it, announces it through the app and EventBus, then
 * starts the balance request that matches its chain. Network loads run in scopeNetLife, and their
 * failures become a message in errMsg.
 */
package com.taltania.app.fragment.home.child

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.event.RefreshAddressEvent
import com.taltania.app.event.UpdateWalletEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.zy.multistatepage.MultiStateContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class WalletTokenViewModel : BaseViewModel() {
    var walletBeanList = MutableLiveData<ArrayList<WalletBean>>()

    var walletBean = MutableLiveData<WalletBean>()

    var errMsg = MutableLiveData<String>()

    fun getData(multiStateContainer: MultiStateContainer) {
        viewModelScope.launch {
            getDataBody(multiStateContainer)
        }
    }

    fun toLatestWalletBean(walletId: String) {
        viewModelScope.launch {
            loadLatestWalletBean(walletId)
        }
    }

    /**
     * For type 1 only events for the currently selected wallet are applied.
     */
    fun updateWalletBean(event: UpdateWalletEvent) {
        // TextUtils.equals treats two nulls as equal, so when no wallet is selected, a type 1
        // event without a walletId still goes through; events of other types always apply.
        if (event.type == 1 && !TextUtils.equals(
                walletBean.value?.walletId,
                event.walletId
            )
        ) {
            return
        }
        viewModelScope.launch {
            applyWalletUpdate(event, this@WalletTokenViewModel)
        }
    }

    fun toFirst() {
        viewModelScope.launch {
            val wbList = withContext(Dispatchers.IO) {
                loadToFirstWalletList()
            }
            // Chains are tried in the order Mainnet, Ascraeus, Huygens, BSC, and a later pass runs
            // only if no earlier one matched; for a list holding BSC and Huygens wallets, Huygens
            // is chosen. Within the winning pass every matching wallet goes through initWb, so the
            // last one is left selected.
            var didInit = false
            // 先选中主网
            wbList.forEach {
                if (it.chainType == "Mainnet") {
                    didInit = true
                    initWb(it)
                }
            }
            if (!didInit) {
                // 没有主网,先选中安居星
                wbList.forEach {
                    if (it.chainType == "Ascraeus") {
                        didInit = true
                        initWb(it)
                    }
                }
            }
            if (!didInit) {
                // 没有主网,没有安居星,先选中惠更斯
                wbList.forEach {
                    if (it.chainType == "Huygens") {
                        didInit = true
                        initWb(it)
                    }
                }
            }
            if (!didInit) {
                // 都没有,选中bsc
                wbList.forEach {
                    if (it.chainType == "BSC") {
                        didInit = true
                        initWb(it)
                    }
                }
            }
        }
    }

    fun initWb(wb: WalletBean) {
        //保存选中的钱包ID
        App.prefs.push(
            "WALLET_ID",
            wb.walletId
        )
        //保存选中的链
        App.prefs.push(
            "CHAIN_SELECT",
            wb.chainType
        )
        // initWb must run on the main thread because value is set directly; toFirst calls it from
        // viewModelScope, which uses the main dispatcher.
        walletBean.value = wb
        refreshWallet(walletBean.value!!)
        // BSC, Ascraeus and Mainnet wallets use the BSC balance path; every other chain, such as
        // Huygens, uses getBalance.
        if (walletBean.value!!.chainType == "BSC" || walletBean.value!!.chainType == "Ascraeus" || walletBean.value!!.chainType == "Mainnet") {
            getBSCBalance(walletBean.value!!)
        } else {
            getBalance(walletBean.value!!)
        }
    }

    fun getWalletBeanList_2() {
        viewModelScope.launch {
            walletBeanList.value = withContext(Dispatchers.IO) {
                loadWalletList()
            }
        }
    }

    fun getBalance(argsWb: WalletBean) {
        scopeNetLife {
            loadBalance(argsWb, this@WalletTokenViewModel)
        }.catch {
            // Any failure in the load is turned into a displayable message rather than propagated.
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun refreshWallet(walletBean: WalletBean) {
        // walletId, chainType and address must each be non-null, or the !! operators throw
        // NullPointerException before the event is posted.
        App.instance.setSelectWallet(
            walletBean.walletId!!,
            walletBean.chainType!!,
            walletBean.address!!
        )
        EventBus.getDefault().post(RefreshAddressEvent())
    }

    /**
     * chainType BSC balance
     */
    fun getBSCBalance(argsWb: WalletBean) {
        scopeNetLife {
            loadBscBalance(argsWb, this@WalletTokenViewModel)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCBep20Balance(
        argsWb: WalletBean,
        contractAddress: String,
        tokenSymbol: String
    ) {
        scopeNetLife {
            loadBscBep20Balance(argsWb, contractAddress, this@WalletTokenViewModel)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getAllContract() {
        scopeNetLife {
            loadAllContract()
        }.catch(ContractLoadErrorHandler)
    }
}
