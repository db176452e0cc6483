/*
 * Loads every stored wallet whose chain type is anything but MCP and returns the query's list cast
 * to ArrayList, the same filter the balance fetchers use when reloading.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper

suspend fun getWalletBeanDataList(): ArrayList<WalletBean> {
    return DaoHelper.getInstance().walletBeanDao.queryBuilder()
        .where(WalletBeanDao.Properties.ChainType.notEq("MCP")) //排除 MCP
        .list() as java.util.ArrayList<WalletBean>
}
