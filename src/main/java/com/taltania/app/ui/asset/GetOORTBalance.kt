/*
 * Requests a wallet's main balance from the OORT RPC endpoint in the view model's coroutine scope
 * and stores it on that wallet's main token row. It then calls getOORTErc20Balance for each other
 * token and reloads every non-MCP wallet into formatData. On an RPC error, only errMsg is set and
 * nothing is written.
 */
package com.taltania.app.ui.asset

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.elverex.tokencore.foundation.utils.NumericUtil
import java.math.BigInteger

fun TotalAssetViewModel.fetchOortBalance(argsWb: WalletBean) {
    viewModelScope.launch {
        val httpResult = Post<String>("${App.getInstance().oortRpc}", block = OortBalanceRequestBuilder(argsWb)).await()

        val bean: RPCBean =
            Gson().fromJson(httpResult, RPCBean::class.java)

        //成功 则更新余额，   失败，设置报错 error
        if (bean.result != null) {
            // The result is hex; once its prefix is removed an empty value counts as zero, so "1f"
            // becomes "31" in decimal.
            val hex = NumericUtil.cleanHexPrefix(bean.result)
            //当balance 为 0 时，hex 为 空；bug
            val balance = BigInteger(if (TextUtils.isEmpty(hex)) "0" else hex, 16).toString()

            // Expects exactly one row for this wallet whose contract address is main, which holds
            // the chain's own balance.
            val mainToken = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq("main")
                )
                .unique()
            mainToken.balance = balance
            DaoHelper.getInstance().tokenBeanDao.update(mainToken)


            val tokenBeans = argsWb.tokenBeans
            if (tokenBeans.isNotEmpty()) {
                for (tok in tokenBeans) {
                    // Main is skipped because its balance was written above; every other token
                    // goes out with its contract address and symbol.
                    if (tok.contractAddress != "main") {
                        getOORTErc20Balance(
                            argsWb,
                            tok.contractAddress,
                            tok.tokenSymbol
                        )
                    }
                }
            }


            // Cached entities are dropped first, so the wallet list below is read again and
            // reflects the stored balance.
            DaoHelper.getInstance().walletBeanDao.detachAll()
            val refWb = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.ChainType.notEq("MCP")).list()
            formatData(refWb as ArrayList<WalletBean>)

        } else {
            //rpc 请求失败返回 错误 信息
            errMsg.value = bean.error.message
        }
    }
}
