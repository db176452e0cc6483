/*
 * Applies a wallet update event by loading its wallet bean on the IO dispatcher, saving the wallet
 * id and chain to preferences, then publishing and refreshing the bean.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.App
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.event.UpdateWalletEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyWalletUpdate(it: UpdateWalletEvent, walletTokenViewModel: WalletTokenViewModel) {
    // Throws NullPointerException if no bean is returned for the event.
    val bean: WalletBean = withContext(Dispatchers.IO) { loadWalletBeanForEvent(it)!! }

    App.prefs.push("WALLET_ID", it.walletId)
    App.prefs.push("CHAIN_SELECT", bean.chainType)
    walletTokenViewModel.walletBean.value = bean
    walletTokenViewModel.refreshWallet(walletTokenViewModel.walletBean.value!!)
}
