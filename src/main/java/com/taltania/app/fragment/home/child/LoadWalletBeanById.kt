/*
 * Looks up the stored wallet whose walletId equals the given id, returning null when no row
 * matches.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper

suspend fun loadWalletBeanById(walletId : String) : WalletBean?{
    return DaoHelper.instance.walletBeanDao
        .queryBuilder()
        .where(WalletBeanDao.Properties.WalletId.eq(walletId))
        .unique()
}
