/*
 * Chooses the wallet the home screen shows and moves the page's multi-state container from loading
 * to empty, success or error. It reads the whole wallet table, then restores the wallet saved
 * under WALLET_ID or picks one by chain type, and writes that choice back to prefs. A chosen
 * wallet has its balance fetched and is refreshed; with none, both keys are cleared and a retry is
 * offered.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.App
import com.taltania.app.state.CustomLoadState
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 internal suspend fun WalletTokenViewModel.getDataBody(multiStateContainer: MultiStateContainer) {

    multiStateContainer.show<CustomLoadState>()

    val wbList = withContext(Dispatchers.IO){
        loadWalletList()
    }

    if (wbList.isEmpty()){
        multiStateContainer.show<EmptyState>()
        return
    }

    // A null or empty saved id means no wallet has been chosen yet.
    val walletId = App.prefs.pull("WALLET_ID","")

    if (walletId.isNullOrEmpty()){

        // Each match overwrites the one before, so the last listed wallet on any of these four
        // chains wins; for the list [BSC, Huygens], Huygens is kept.
        for (wallet in wbList){

            if (wallet.chainType == "Huygens"){
                walletBean.value = wallet
            }

            if (wallet.chainType == "BSC"){
                walletBean.value = wallet
            }

            if (wallet.chainType == "Ascraeus"){
                walletBean.value = wallet
            }

            if (wallet.chainType == "Mainnet"){
                walletBean.value = wallet
            }

        }

        walletBean.value?.let { App.prefs.push("WALLET_ID",it.walletId) }
        App.prefs.push("CHAIN_SELECT","id")

    }else{

        // If the saved id has no row, walletBean keeps whatever value it already held.
        val pullWalletBean = withContext(Dispatchers.IO){
            loadWalletBeanById(walletId)
        }

        if (pullWalletBean!=null){
            // A saved MCP wallet is replaced by the last Huygens wallet in the list, if there is
            // one.
            if (pullWalletBean.chainType == "MCP"){

                for (wallet in wbList){

                    if (wallet.chainType == "Huygens"){
                        walletBean.value = wallet
                    }
                }
                walletBean.value?.let { App.prefs.push("WALLET_ID",it.walletId) }
                App.prefs.push("CHAIN_SELECT","id")

            }else{
                walletBean.value = pullWalletBean
            }
        }
    }

    if (walletBean.value!=null){
        // BSC, Ascraeus and Mainnet wallets go through getBSCBalance; every other chain goes
        // through getBalance.
        if (walletBean.value!!.chainType != "BSC"
            && walletBean.value!!.chainType != "Ascraeus"
            && walletBean.value!!.chainType != "Mainnet"){
            getBalance(walletBean.value!!)
        }else{
            getBSCBalance(walletBean.value!!)
        }

        multiStateContainer.show<SuccessState>()

        refreshWallet(walletBean.value!!)
    }else{

        // Clearing both keys makes the next load fall back to choosing by chain type.
        App.prefs.push("WALLET_ID","")
        App.prefs.push("CHAIN_SELECT","")

        multiStateContainer.show<ErrorState>{
            // Retry runs getData again with the same container.
            it.retry {
                getData(multiStateContainer)
            }
        }
    }
}
