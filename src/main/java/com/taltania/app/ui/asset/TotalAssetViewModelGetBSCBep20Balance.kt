/*
 * Fetches one wallet's BEP-20 token balance over BSC JSON-RPC and stores it as a decimal string on
 * the matching token row. It then reloads the non-MCP wallets into formatData. When the reply has
 * no result, its error message goes to errMsg instead.
 */
package com.taltania.app.ui.asset

import android.text.TextUtils
import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.coroutineScope
import org.elverex.tokencore.foundation.utils.NumericUtil
import java.math.BigInteger

suspend fun TotalAssetViewModel.fetchBscBep20Balance(wallet: WalletBean, contractAddress: String) {
    coroutineScope {
        // Read as a raw string and parsed with Gson below; Bep20BalanceRequest configures the
        // request.
        val rpcBeanStr = Post<String>(App.Companion.instance.getBSCRpc().toString(), block = Bep20BalanceRequest(wallet, contractAddress)).await()
        val rpcBean = Gson().fromJson(rpcBeanStr, RPCBean::class.java)
        if (rpcBean.result != null) {
            var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
            // A bare "0x" cleans to an empty string, which BigInteger would reject, so it becomes
            // zero.
            if (TextUtils.isEmpty(hexBalance)) {
                hexBalance = "0"
            }
            // Hex to decimal, for example "0x1f4" becomes "1f4" and then "500".
            val balance = BigInteger(hexBalance, 16).toString()
            //更新数据库中token余额
            val token: TokenBean = DaoHelper.getInstance().getTokenBeanDao().queryBuilder().where(
                TokenBeanDao.Properties.WalletBeanId.eq(wallet.id),
                TokenBeanDao.Properties.ContractAddress.eq(contractAddress)).unique()
            token.balance = balance
            DaoHelper.getInstance().getTokenBeanDao().update(token)

            // Clears greenDAO's cached wallet entities so the list below is built from freshly
            // loaded rows.
            DaoHelper.getInstance().getWalletBeanDao().detachAll()
            val data: ArrayList<WalletBean> = DaoHelper.getInstance().getWalletBeanDao().queryBuilder().where(WalletBeanDao.Properties.ChainType.notEq("MCP")).list() as ArrayList<WalletBean>
            formatData(data)
        } else {
            errMsg.setValue(rpcBean.error.message)
        }
    }
}
