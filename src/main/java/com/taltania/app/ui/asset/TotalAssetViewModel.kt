/*
 * Loads the stored wallets off the main thread, orders them by chain type for display, and starts
 * a separate balance request for each wallet according to its chain. Display lists, the
 * empty/non-empty flag and error messages go out through LiveData. A separate path fills the
 * search list. Each balance call runs in its own scopeNetLife scope. A failure is turned into a
 * message on errMsg, and other requests keep running. The fetch helpers receive this view model.
 */
package com.taltania.app.ui.asset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TotalAssetViewModel : BaseViewModel() {

    /**
     * Holds the display list that formatData sets. It stays unchanged when the stored list is
     * empty.
     */
    var walletBeanList = MutableLiveData<ArrayList<WalletBean>>()

    var searchWalletBeanList = MutableLiveData<ArrayList<WalletBean>>()

    var errMsg = MutableLiveData<String>()

    /**
     * Set to false when the query returns no wallets, so observers can show an empty state.
     */
    var isNotEmpty = MutableLiveData<Boolean>()

    /**
     * With isSearch true, the list is only reordered and published, and no balance requests are
     * made.
     */
    fun getWalletBeanList(isSearch: Boolean = false) {
        viewModelScope.launch {
            // The query runs on the IO dispatcher. The LiveData values below are set after it
            // returns, back on viewModelScope's main dispatcher.
            val dataList = withContext(Dispatchers.IO) {
                return@withContext getWalletBeanDataList()
            }
            if (dataList.size > 0) {
                isNotEmpty.value = true
                val bscWalletList = ArrayList<WalletBean>()
                val oortWalletList = ArrayList<WalletBean>()
                val olypusWalletList = ArrayList<WalletBean>();
                if (isSearch == false) {
                    dataList.forEach {
                        // Huygens wallets are queried at once, passing the contract address of
                        // every token they hold. The other known chains are only collected here
                        // and queried after formatData has published the list.
                        if (it.chainType == "Huygens") {
                            val contractAddress = ArrayList<String>()
                            it.tokenBeans.forEach { tokenBean ->
                                contractAddress.add(tokenBean.contractAddress)
                            }
                            getBalance(it.walletId, it.chainType, it.address, contractAddress)
                        } else if (it.chainType == "BSC") {
                            bscWalletList.add(it)
                        } else if (it.chainType == "Ascraeus") {
                            oortWalletList.add(it)
                        } else if (it.chainType == "Mainnet") {
                            olypusWalletList.add(it)
                        }
                    }
                }
                // Also runs on the search path, so walletBeanList is refreshed either way.
                formatData(dataList)
                if (isSearch == false) {
                    bscWalletList.forEach {
                        getBSCBalance(it)
                    }
                    oortWalletList.forEach {
                        getOORTBalance(it)
                    }

                    olypusWalletList.forEach{
                        getOLYMPUSBalance(it)
                    }
                }
            } else {
                isNotEmpty.value = false
            }
        }
    }

    /**
     * Groups wallets as Mainnet, then Ascraeus, then Huygens, then BSC, keeping the stored order
     * within each group. Any other chainType is left out. For example, [BSC a, Mainnet b, X c,
     * Huygens d] becomes [b, d, a].
     */
    fun formatData(dataList: ArrayList<WalletBean>) {
        val allDataList = ArrayList<WalletBean>()
        dataList.forEach {
            if (it.chainType == "Mainnet") {
                allDataList.add(it)
            }
        }
        dataList.forEach {
            if (it.chainType == "Ascraeus") {
                allDataList.add(it)
            }
        }
        dataList.forEach {
            if (it.chainType == "Huygens") {
                allDataList.add(it)
            }
        }
        dataList.forEach {
            if (it.chainType == "BSC") {
                allDataList.add(it)
            }
        }
        walletBeanList.value = allDataList
    }

    /**
     * Publishes to searchWalletBeanList rather than walletBeanList and starts no balance requests.
     */
    fun searchTokenList() {
        viewModelScope.launch {
            val dataList = withContext(Dispatchers.IO) {
                return@withContext queryNonMcpWalletBeans()
            }
            if (dataList.size > 0) {
                isNotEmpty.value = true
                val searchDataList = ArrayList<WalletBean>();
                dataList.forEach {
                    // Entries whose chainType is exactly "MCP" are dropped even after the query.
                    // If every entry is dropped, an empty list is published while isNotEmpty stays
                    // true.
                    if (it.chainType != "MCP") {
                        searchDataList.add(it)
                    }
                }
                searchWalletBeanList.value = searchDataList
            } else {
                isNotEmpty.value = false
            }
        }
    }

    /**
     * Unlike the other chains, this takes the wallet's fields and token contract list separately
     * rather than the WalletBean.
     */
    fun getBalance(walletId: String, chainType: String, address: String, contractAddresses: ArrayList<String>) {
        scopeNetLife {
            fetchBalance(chainType, address, contractAddresses, walletId, this@TotalAssetViewModel)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCBalance(argsWb: WalletBean) {
        scopeNetLife {
            fetchBscBalance(argsWb, this@TotalAssetViewModel)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * Errors from the token balance call are reported the same way as native balance errors,
     * through errMsg.
     */
    fun getBSCBep20Balance(argsWb: WalletBean, contractAddress: String, tokenSymbol: String) {
        scopeNetLife {
            fetchBscBep20Balance(argsWb, contractAddress)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getOLYMPUSBalance(argsWb: WalletBean){
        scopeNetLife {
            fetchOlympusBalance(argsWb, this@TotalAssetViewModel)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
    /**
     * Same pattern as the BSC token call, with the view model passed first to the helper.
     */
    fun getOLYMPUSErc20Balance(argsWb: WalletBean, contractAddress: String, tokenSymbol: String){
        scopeNetLife {
            olympusErc20Balance(this@TotalAssetViewModel, argsWb, contractAddress)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getOORTBalance(argsWb: WalletBean) {
        scopeNetLife {
            fetchOortBalance(argsWb)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * Unlike the Olympus and BSC token calls, this passes the token symbol on to the fetch helper.
     */
    fun getOORTErc20Balance(argsWb: WalletBean, contractAddress: String, tokenSymbol: String) {
        scopeNetLife {
            fetchOortErc20Balance(argsWb, contractAddress, tokenSymbol)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
