/*
 * Asks the backend for one account's token balances on a chain and mirrors them into the local
 * token table. Each returned balance is matched to a token row by wallet id and contract address.
 * A matching row is updated and a missing one is inserted. Afterwards the non-MCP wallets are
 * reloaded and passed to model.formatData.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.balance.BalanceBean
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchBalance(
    chainType: String,
    address: String,
    contractAddresses: ArrayList<String>,
    walletId: String,
    model: TotalAssetViewModel
) {
    val map = hashMapOf<String, Any>()
    map["chain"] = ChainUtil.getReqChainName(chainType)
    map["account"] = address
    map["contractAddresses"] = contractAddresses
    val req = Gson().toJson(map)

    val balanceBean = Post<BalanceBean>("/user/account/balance") {
        json(req)
    }.await()
    // An empty balances list skips both the database writes and the view refresh, so the model
    // keeps its earlier data.
    if (balanceBean.balances.isNotEmpty()) {
        // walletId must match exactly one stored wallet, since wb.id is read below without a null
        // check.
        val wb = DaoHelper.instance.walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.WalletId.eq(walletId))
            .unique()
        balanceBean.balances.forEach { b ->
            val tokenBean = DaoHelper.instance.tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
                    TokenBeanDao.Properties.ContractAddress.eq(b.contractAddress)
                ).unique()
            if (tokenBean != null) {
                //更新
                tokenBean.balance = b.balance
                tokenBean.displayDecimals = b.displayDecimals
                tokenBean.transDecimals = b.transDecimals
                tokenBean.contractType = b.contractType
                tokenBean.logo = b.logo
                // Updating leaves the row's name, symbol, decimals and contract address as they
                // were, and changes only the balance and display fields.
                DaoHelper.instance.tokenBeanDao.update(tokenBean)
            } else {
                //创建
                val newTokenBean = TokenBean()
                newTokenBean.tokenName = b.name
                newTokenBean.tokenSymbol = b.symbol
                newTokenBean.contractAddress = b.contractAddress
                newTokenBean.decimals = b.decimals
                newTokenBean.contractType = b.contractType
                newTokenBean.displayDecimals = b.displayDecimals
                newTokenBean.transDecimals = b.transDecimals
                newTokenBean.logo = b.logo
                newTokenBean.balance = b.balance
                newTokenBean.walletBeanId = wb.id
                DaoHelper.instance.tokenBeanDao.insertOrReplace(newTokenBean)
                DaoHelper.instance.tokenBeanDao.detachAll()
            }
        }
        // detachAll clears greenDAO's identity cache, so the query below builds fresh entities and
        // the reloaded wallets carry the token rows just written instead of cached copies.
        DaoHelper.instance.walletBeanDao.detachAll()
        val refWb = DaoHelper.instance.walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.ChainType.notEq("MCP"))
            .list() as ArrayList<WalletBean>
        model.formatData(refWb)
    }
}
