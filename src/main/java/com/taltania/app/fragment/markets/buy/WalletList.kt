/*
 * Loads every stored wallet record from the local DAO with no filters applied and casts the result
 * to ArrayList.
 */
package com.taltania.app.fragment.markets.buy

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.data.DaoHelper

suspend fun walletList(): ArrayList<WalletBean> {
    return DaoHelper.getInstance().walletBeanDao.queryBuilder().list() as ArrayList<WalletBean>
}
