/*
 * Refreshes a wallet's native-coin balance and, where one is available, its price. The balance
 * comes from a POST to the configured BSC RPC endpoint, and the price comes from a GET whose URL
 * depends on the chain type. The result is written to the wallet's "main" TokenBean. After that, a
 * balance request is started for each of the wallet's other tokens, and every wallet except MCP
 * ones is reloaded from the database and handed to viewModel.formatData. If the RPC reply has no
 * result, only its error message reaches the view model.
 */
package com.taltania.app.ui.asset

import android.text.TextUtils
import com.taltania.app.App
import com.taltania.app.bean.price.oort.OORTPrice
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.utils.data.DaoHelper
import com.google.gson.Gson
import java.math.BigInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.elverex.tokencore.foundation.utils.NumericUtil

/**
# BSC 主链币更新
 */
suspend fun CoroutineScope.fetchBscBalance(argsWb: WalletBean, viewModel: TotalAssetViewModel) {
    val path = App.getInstance().bSCRpc.toString()
    val data = bscPostRequest(path, block = EthGetBalanceBody(argsWb)).await()
    val gson = Gson()
    val rpcBean = gson.fromJson(
        data,
        RPCBean::class.java
    )

    var priceRpcBean: OORTPrice? = null
    var pricePath = ""
    // Chain types other than BSC and Mainnet leave pricePath empty, so no price request is made
    // and the stored price stays.
    if (argsWb.chainType == "BSC") {
        pricePath = "https://api.bitget.com/api/v2/spot/market/tickers?symbol=BNBUSDT"
    } else if (argsWb.chainType == "Mainnet") {
        pricePath = "https://earn.oortfoundation.org/api/market/tickers?symbol=OORTUSDT"
    }
    if (!TextUtils.isEmpty(pricePath)) {
        try {
            val priceData = bscGetRequest(pricePath).await()
            val gson = Gson()
            priceRpcBean = gson.fromJson(
                priceData,
                OORTPrice::class.java
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Without a price, the stored price is kept.
        }
    }
    if (rpcBean.result != null) {
        // For a result of "0x1bc16d674ec80000", hex becomes "1bc16d674ec80000" and the balance is
        // "2000000000000000000". A bare "0x" leaves an empty string, which is replaced by "0" so
        // BigInteger can parse it.
        var hex = NumericUtil.cleanHexPrefix(rpcBean.result)
        if (TextUtils.isEmpty(hex)) {
            hex = "0"
        }
        val balance = BigInteger(hex, 16).toString()
        // unique() yields at most one row, and the cast requires that a "main" token row exists
        // for this wallet id.
        val tokenBean =
            DaoHelper.getInstance().tokenBeanDao
                .queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq("main"),
                )
                .unique() as TokenBean
        tokenBean.balance = balance
        // The price is overwritten only when the ticker list has at least one entry, and the first
        // entry's lastPr is used.
        if (priceRpcBean?.data?.isNotEmpty() == true) {
            tokenBean.price = priceRpcBean.data[0]!!.lastPr
        }
        DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
        if (argsWb.tokenBeans.isNotEmpty()) {
            for (it in argsWb.tokenBeans) {
                // The "main" row was updated above, so only contract tokens get a separate balance
                // request.
                if (it.contractAddress != "main") {
                    viewModel.getBSCBep20Balance(
                        argsWb,
                        it.contractAddress,
                        it.tokenSymbol
                    )
                }
            }
        }
        // Detaching clears the DAO's cached entities, so the query below reads fresh rows that
        // include the update just made.
        DaoHelper.getInstance().walletBeanDao.detachAll()
        val refWb = DaoHelper.getInstance()
            .walletBeanDao
            .queryBuilder()
            .where(WalletBeanDao.Properties.ChainType.notEq("MCP"))
            .list() as ArrayList<WalletBean>
        viewModel.formatData(refWb)
    } else {
        viewModel.errMsg.value = rpcBean.error.message
    }
}
