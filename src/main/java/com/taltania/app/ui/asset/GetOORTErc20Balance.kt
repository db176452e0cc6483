/*
 * Reads one token balance for a wallet by sending an eth_call JSON-RPC request to the OORT
 * endpoint, with the wallet as from and the contract as to. A successful hex result is parsed to a
 * decimal string and saved on the matching token row. Every non-MCP wallet is then reloaded and
 * passed to formatData. An RPC error only sets errMsg.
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

fun TotalAssetViewModel.fetchOortErc20Balance(
    argsWb: WalletBean,
    contractAddress: String,
    tokenSymbol: String
) {
    viewModelScope.launch {
        val httpResult = Post<String>("${App.getInstance().oortRpc}") {
            // The call data is a fixed hex prefix followed by the wallet address without its
            // prefix, and the latest tag asks for the current state.
            json("{\n" +
                    "\t\"jsonrpc\":\"2.0\",\n" +
                    "\t\"method\":\"eth_call\",\n" +
                    "\t\"params\":[{\n" +
                    "\t\t\"from\": \"${argsWb.address}\",\n" +
                    "\t\t\"to\": \"${ contractAddress }\",\n" +
                    "\t\t\"data\": \"0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(argsWb.address)}\"\n" +
                    "\t}, \"latest\"],\n" +
                    "\t\"id\":1\n" +
                    "}")

        }.await()

        val bean: RPCBean =
            Gson().fromJson(httpResult, RPCBean::class.java)

        //成功 则更新余额，   失败，设置报错 error
        if (bean.result != null) {
            // Parsed as for the main balance: an empty hex means 0, otherwise "ff" gives "255".
            val hex = NumericUtil.cleanHexPrefix(bean.result)
            //当balance 为 0 时，hex 为 空；bug
            val balance = BigInteger(if (TextUtils.isEmpty(hex)) "0" else hex, 16).toString()

            // Matching on wallet id and contract address together leaves the same contract under
            // another wallet untouched.
            val token = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq(contractAddress)
                )
                .unique()

            token.balance = balance
            DaoHelper.getInstance().tokenBeanDao.update(token)



            // Detaching first lets the reload see the updated token row.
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
