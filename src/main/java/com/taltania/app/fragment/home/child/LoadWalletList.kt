/*
 * Returns all stored wallet rows; getDataBody runs it on the IO dispatcher and treats an empty
 * result as having no wallets.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.data.DaoHelper

suspend fun loadWalletList() : ArrayList<WalletBean>{
    return DaoHelper.instance.walletBeanDao
        .queryBuilder()
        .list() as ArrayList<WalletBean>
}
