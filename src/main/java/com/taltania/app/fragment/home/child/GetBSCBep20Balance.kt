/*
 * Refreshes one token's balance for a wallet by sending the eth_call built by Bep20BalanceRequest
 * to the app's current RPC endpoint. The hex result is parsed and saved on the token row matching
 * the wallet id and contract address. The wallet is then reread and published through
 * model.walletBean, while an RPC error goes to model.errMsg.
 */
package com.taltania.app.fragment.home.child

import android.text.TextUtils

import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson

import java.math.BigInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

import org.elverex.tokencore.foundation.utils.NumericUtil

internal suspend fun CoroutineScope.loadBscBep20Balance(
    argsWb: WalletBean, contractAddress: String, model: WalletTokenViewModel
) {
    val networkRpc = App.getInstance().networkRpc.toString()
    val ode = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postJson<String>(networkRpc, null, Bep20BalanceRequest(argsWb, contractAddress))
    })
    val rpcBean = Gson().fromJson(ode.await(), RPCBean::class.java)
    if (rpcBean.result != null) {
        var balanceHex = NumericUtil.cleanHexPrefix(rpcBean.result)
        if (TextUtils.isEmpty(balanceHex)) {
            balanceHex = "0"
        }
        // The result is a hex word: "0x64" gives "64" and a stored balance of "100", and an empty
        // value after "0x" is treated as zero.
        val balance = BigInteger(balanceHex, 16)
        val query =
            DaoHelper.getInstance().tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq(contractAddress)
                )
        val tokenBean = query.unique()
        tokenBean.balance = balance.toString()
        DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
        // The reread comes after the update so the published wallet carries the new balance rather
        // than a cached copy.
        DaoHelper.getInstance().walletBeanDao.detachAll()
        val walletBean = DaoHelper.getInstance()
            .walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.WalletId.eq(argsWb.walletId)).unique()
        model.walletBean.value = walletBean
    } else {
        model.errMsg.value = rpcBean.error.message
    }
}
