/*
 * Fetches one token balance for a wallet over JSON-RPC, saves it and refreshes the asset view. An
 * eth_call to the contract is posted to the configured RPC endpoint. A result updates the matching
 * token row and reloads every wallet whose chain type is not MCP into the model. An RPC error goes
 * to errMsg instead.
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
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import org.elverex.tokencore.foundation.utils.NumericUtil

internal suspend fun CoroutineScope.olympusErc20Balance(model: TotalAssetViewModel, argsWb: WalletBean, contractAddress: String) {
    // 查询余额
    val balanceJson = Post<String>(App.instance.olympusRpc.toString()) {
        // Call data is the fixed selector, then 24 zero hex digits, then the address without 0x,
        // so a 40-digit address fills 64 digits, one 32-byte word.
        json("{\n" +
                " \"jsonrpc\":\"2.0\",\n" +
                " \"method\":\"eth_call\",\n" +
                " \"params\":[\n" +
                "  {\n" +
                "   \"from\":\"${argsWb.address}\",\n" +
                "   \"to\":\"${contractAddress}\",\n" +
                "   \"data\": \"0x70a08231000000000000000000000000${argsWb.address.substring(2, argsWb.address.length)}\"\n" +
                "  },\n" +
                "  \"latest\"\n" +
                " ],\n" +
                " \"id\":1\n" +
                "}")
    }.await()
    val rpcBean = Gson().fromJson(balanceJson, RPCBean::class.java)
    if (rpcBean.result != null) {
        var r = rpcBean.result!!
        r = NumericUtil.cleanHexPrefix(r)
        // A bare "0x" result cleans to an empty string, which BigInteger cannot parse, so it is
        // read as zero.
        if (TextUtils.isEmpty(r)) {
            r = "0"
        }
        // The hex balance is stored as a decimal string, so 1f4 becomes "500".
        val b = BigInteger(r, 16).toString()
        val token = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
            .where(
                TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                TokenBeanDao.Properties.ContractAddress.eq(contractAddress)
            ).unique()
        token.balance = b
        DaoHelper.getInstance().tokenBeanDao.update(token)
        // Clearing the cached entities makes the next query build wallets again from the database
        // instead of returning cached instances.
        DaoHelper.getInstance().walletBeanDao.detachAll()
        val wbs = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(
                WalletBeanDao.Properties.ChainType.notEq("MCP")
            ).list()
        model.formatData(wbs as ArrayList<WalletBean>)
    } else {
        model.errMsg.value = rpcBean.error.message
    }
}
