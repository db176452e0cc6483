/*
 * Fetches the stored wallet named by an update event's walletId, using the same query as the
 * lookup by id, and returns null when none matches.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.event.UpdateWalletEvent
import com.taltania.app.utils.data.DaoHelper

suspend fun loadWalletBeanForEvent(it : UpdateWalletEvent) : WalletBean?{
    return DaoHelper.instance.walletBeanDao
        .queryBuilder()
        .where(WalletBeanDao.Properties.WalletId.eq(it.walletId))
        .unique()
}
