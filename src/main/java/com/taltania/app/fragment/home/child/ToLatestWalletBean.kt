/*
 * Switches the view model to the wallet with the given id: it saves the id and chain type to
 * prefs, publishes the wallet, refreshes it, and then fetches its balance by chain family.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WalletTokenViewModel.loadLatestWalletBean(walletId : String) {

    val latestWalletBean = withContext(Dispatchers.IO){
        loadWalletBeanById(walletId)
    }

    App.prefs.push("WALLET_ID", walletId)
    // The non-null assertion throws if no stored wallet has this id, by which point WALLET_ID has
    // already been written.
    App.prefs.push("CHAIN_SELECT", latestWalletBean!!.chainType)
    walletBean.value = latestWalletBean
    refreshWallet(walletBean.value!!)

    if (walletBean.value!!.chainType != "BSC"
        && walletBean.value!!.chainType != "Ascraeus"
        && walletBean.value!!.chainType != "Mainnet"){
        getBalance(walletBean.value!!)
    }else{
        getBSCBalance(walletBean.value!!)
    }
}
