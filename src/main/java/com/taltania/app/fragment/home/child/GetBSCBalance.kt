/*
 * Refreshes the wallet's native-coin balance and, on two chain types, its price, and saves both to
 * the token row whose contract address is "main". The eth_getBalance result is parsed from hex and
 * other tokens are handed to the view model. The wallet is then reread and published through
 * model.walletBean, while an RPC error goes to model.errMsg instead.
 */
package com.taltania.app.fragment.home.child

import android.text.TextUtils

import com.taltania.app.App
import com.taltania.app.bean.price.oort.OORTPrice
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson

import java.math.BigInteger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

import org.elverex.tokencore.foundation.utils.NumericUtil

internal suspend fun CoroutineScope.loadBscBalance(argsWb: WalletBean, model: WalletTokenViewModel) {
    val networkRpc = App.getInstance().networkRpc.toString()
    // postJson executes the call blocking, so it runs on the IO dispatcher in its own async job.
    val ode = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postJson<String>(networkRpc, null, (BalanceRequest(
            "{\"method\":\"eth_getBalance\",\"params\":[\"${argsWb.address}\",\"latest\"],\"id\":1,\"jsonrpc\":\"2.0\"}"
        )))
    })
    val rpcBean = Gson().fromJson(ode.await(), RPCBean::class.java)
    var pricePath = ""
    // A chainType of "BSC" picks the BNB ticker and "Mainnet" the OORT ticker; any other value
    // leaves pricePath empty and skips the price fetch.
    if (argsWb.chainType == "BSC") {
        pricePath = "https://api.bitget.com/api/v2/spot/market/tickers?symbol=BNBUSDT"
    } else if (argsWb.chainType == "Mainnet") {
        pricePath = "https://earn.oortfoundation.org/api/market/tickers?symbol=OORTUSDT"
    }
    var oortPriceBean: OORTPrice? = null
    if (!TextUtils.isEmpty(pricePath)) {
        try {
            val ode1 = Get<String>(pricePath, null, null)
            oortPriceBean = Gson().fromJson(ode1.await(), OORTPrice::class.java)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Without a price, the stored price is kept.
        }
    }
    if (rpcBean.result != null) {
        var balanceHex = NumericUtil.cleanHexPrefix(rpcBean.result)
        if (TextUtils.isEmpty(balanceHex)) {
            balanceHex = "0"
        }
        // For a result of "0x1f4" the hex is "1f4" and the stored balance is "500"; a bare "0x"
        // becomes "0" and stores 0.
        val balance = BigInteger(balanceHex, 16)
        val query =
            DaoHelper.getInstance().tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq("main")
                )
        val tokenBean = query.unique()
        tokenBean.balance = balance.toString()
        // Only the first ticker's lastPr is used; with no ticker data the row keeps its earlier
        // price.
        if (oortPriceBean?.data?.isNotEmpty() == true) {
            tokenBean.price = oortPriceBean.data[0].lastPr
        }
        DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
        if (argsWb.tokenBeans.isNotEmpty()) {
            argsWb.tokenBeans.forEach { t ->
                if (t.contractAddress != "main") {
                    model.getBSCBep20Balance(argsWb, t.contractAddress, t.tokenSymbol)
                }
            }
        }
        // Clearing the wallet DAO's cached entities makes the next query read the row from the
        // database rather than return the held instance.
        DaoHelper.getInstance().walletBeanDao.detachAll()
        val walletBean = DaoHelper.getInstance()
            .walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.WalletId.eq(argsWb.walletId)).unique()
        model.walletBean.value = walletBean
    } else {
        model.errMsg.value = rpcBean.error.message
    }
}
