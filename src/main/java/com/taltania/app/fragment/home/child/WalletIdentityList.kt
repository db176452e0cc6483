/*
 * Returns every stored wallet whose IsIdentity flag is true, and an empty list when none match.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper

private val walletIdentityList: suspend () -> List<WalletBean>? = {
    DaoHelper.getInstance().walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.IsIdentity.eq(true)).list()
}
