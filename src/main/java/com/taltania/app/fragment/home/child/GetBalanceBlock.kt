/*
 * Fetches token balances for one wallet from the server and stores them in the local database,
 * then publishes the reloaded wallet to the view model. The JSON request carries the chain name,
 * the wallet address and every token contract address. It is awaited on the IO dispatcher. Each
 * returned balance then updates the matching token row or inserts a new one under the stored
 * wallet's id. Nothing is written or published when the response has no balances.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal val loadBalance: suspend CoroutineScope.(argsWb: WalletBean, model:WalletTokenViewModel) -> Unit =
    { argsWb, model ->
        val map = HashMap<String, Any>()
        map["chain"] = ChainUtil.getReqChainName(argsWb.chainType)
        map["account"] = argsWb.address
        val contractAddresses = ArrayList<Any>()
        for (tokenBean in argsWb.getTokenBeans()) {
            // Duplicate addresses are sent unchanged; the rows touched below come from the
            // response, not from this list.
            contractAddresses.add(tokenBean.contractAddress)
        }
        map["contractAddresses"] = contractAddresses
        val reqBody = Gson().toJson(map)
        val data = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            postBalance(
                "/user/account/balance",
                null,
                { json(reqBody) }
            )
        }).await()
        if (data.balances.isNotEmpty()) {
            // The wallet must already be stored under this walletId, because its database id keys
            // every token row below.
            val wb =
                DaoHelper.getInstance().walletBeanDao.queryBuilder().where(
                    WalletBeanDao.Properties.WalletId.eq(argsWb.walletId)
                ).unique()

            data.balances.forEach { balanceBean ->
                val tokenBean =
                    DaoHelper.getInstance().tokenBeanDao.queryBuilder().where(
                        TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
                        TokenBeanDao.Properties.ContractAddress.eq(balanceBean.contractAddress)
                    ).unique()
                // A token matches on both wallet id and contract address, so the same contract
                // under another wallet is a separate row.
                if (tokenBean != null) {
                    //Update
                    tokenBean.balance = balanceBean.balance
                    tokenBean.displayDecimals = balanceBean.displayDecimals
                    tokenBean.transDecimals = balanceBean.transDecimals
                    tokenBean.contractType = balanceBean.contractType
                    tokenBean.logo = balanceBean.logo
                    DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
                } else {
                    //Insert
                    val nBean = TokenBean()
                    nBean.tokenName = balanceBean.name
                    nBean.tokenSymbol = balanceBean.symbol
                    nBean.contractAddress = balanceBean.contractAddress
                    nBean.decimals = balanceBean.decimals
                    nBean.contractType = balanceBean.contractType
                    nBean.displayDecimals = balanceBean.displayDecimals
                    nBean.transDecimals = balanceBean.transDecimals
                    nBean.logo = balanceBean.logo
                    nBean.balance = balanceBean.balance
                    nBean.walletBeanId = wb.id

                    DaoHelper.getInstance().tokenBeanDao.insertOrReplace(nBean)
                    DaoHelper.getInstance().tokenBeanDao.detachAll()
                }
            }
            // Clearing the cached wallets makes the query below load a fresh WalletBean instead of
            // returning the cached instance.
            DaoHelper.getInstance().walletBeanDao.detachAll()
            //通知钱包
            val refWb =
                DaoHelper.getInstance().walletBeanDao.queryBuilder().where(
                    WalletBeanDao.Properties.WalletId.eq(argsWb.walletId)
                ).unique()
            // Observers get the reloaded wallet only after all token rows have been written.
            model.walletBean.value = refWb
        }
    }
