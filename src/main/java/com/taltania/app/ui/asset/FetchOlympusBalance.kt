/*
 * Reads a wallet's native balance from the Olympus RPC endpoint with eth_getBalance and stores it
 * as a decimal string on the wallet's "main" token row. It then requests the wallet's other token
 * balances through the view model and refreshes the model from the reloaded non-MCP wallets. An
 * RPC error sets the model's error message instead.
 */
package com.taltania.app.ui.asset

import android.text.TextUtils
import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import org.elverex.tokencore.foundation.utils.NumericUtil
import java.math.BigInteger

suspend fun CoroutineScope.fetchOlympusBalance(argsWb: WalletBean, model: TotalAssetViewModel) {
    val data = Post<String>(App.instance.olympusRpc.toString()) {
        json("{\n" +
                " \"jsonrpc\":\"2.0\",\n" +
                " \"method\":\"eth_getBalance\",\n" +
                " \"params\":[\n" +
                "  \"" + argsWb.address + "\", \n" +
                "  \"latest\"\n" +
                " ],\n" +
                " \"id\":1\n" +
                "}")
    }.await()
    val rpcBean = Gson().fromJson(data, RPCBean::class.java)
    if (rpcBean.result != null) {
        var balance = NumericUtil.cleanHexPrefix(rpcBean.result)
        // A bare "0x" result cleans to an empty string, which BigInteger cannot parse, so it is
        // treated as zero.
        if (TextUtils.isEmpty(balance)) {
            balance = "0"
        }
        // Converts hex to decimal, so "0x3e8" cleans to "3e8" and is stored as "1000".
        balance = BigInteger(balance,16).toString()
        val tb = DaoHelper.instance.tokenBeanDao.queryBuilder().where(
            TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
            TokenBeanDao.Properties.ContractAddress.eq("main")
        ).unique()
        // The wallet must already have a "main" token row, because tb is used without a null
        // check.
        tb.balance = balance
        DaoHelper.instance.tokenBeanDao.update(tb)

        if (argsWb.tokenBeans.isNotEmpty()) {
            argsWb.tokenBeans.forEach {
                // The "main" row already holds the native balance written above, so only contract
                // tokens get a separate balance request.
                if (it.contractAddress != "main") {
                    model.getOLYMPUSErc20Balance(argsWb, it.contractAddress, it.tokenSymbol)
                }
            }
        }
        DaoHelper.instance.walletBeanDao.detachAll()
        val refWb = DaoHelper.instance.walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.ChainType.notEq("MCP"))
            .list() as ArrayList<WalletBean>
        model.formatData(refWb)
    } else {
        model.errMsg.value = rpcBean.error.message
    }
}
