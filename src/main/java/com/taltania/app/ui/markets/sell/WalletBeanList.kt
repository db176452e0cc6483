/*
 * Loads every stored WalletBean row through the shared DAO helper's query builder.
 */
package com.taltania.app.ui.markets.sell

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.data.DaoHelper

suspend fun loadWalletBeanList(): ArrayList<WalletBean> {
    // The returned list is cast to ArrayList.
    return DaoHelper.getInstance().walletBeanDao.queryBuilder().list() as ArrayList<WalletBean>
}
