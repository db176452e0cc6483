/*
 * Loads every stored wallet record whose chain type is not "MCP" through the DAO query builder and
 * returns the matching rows as an ArrayList.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper

fun queryNonMcpWalletBeans():ArrayList<WalletBean> {

    val walletAllList =
        DaoHelper.getInstance().walletBeanDao
            .queryBuilder()
            .where(WalletBeanDao.Properties.ChainType.notEq("MCP"))
            .list()
    return walletAllList as ArrayList<WalletBean>
}
