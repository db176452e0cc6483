package com.taltania.app.ui.web

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.data.DaoHelper

/** Loads all stored wallets from the database. */
internal suspend fun ProviderWebViewModelGetWalletBeanListWalletList(): ArrayList<WalletBean> {
    // No conditions or ordering are set, so every wallet row comes back in database order.
    return DaoHelper.instance.walletBeanDao.queryBuilder().list() as ArrayList<WalletBean>
}
