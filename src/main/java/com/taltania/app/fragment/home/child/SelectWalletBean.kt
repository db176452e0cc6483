/*
 * Looks up the stored wallet with the given walletId and returns null when none matches; unique()
 * fails if several rows match.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper

private val selectWalletBean: suspend (walletId:String?) -> WalletBean? = { walletId ->
    DaoHelper.getInstance().walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.WalletId.eq(walletId)).unique()
}
