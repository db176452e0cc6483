/*
 * Reads every stored wallet row through the DAO, with no filter or sort applied.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.data.DaoHelper

suspend fun loadToFirstWalletList() : ArrayList<WalletBean>{
    return DaoHelper.instance.walletBeanDao
        .queryBuilder()
        .list() as ArrayList<WalletBean>
}
