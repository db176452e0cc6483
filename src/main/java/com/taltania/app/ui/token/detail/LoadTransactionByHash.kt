/*
 * Loads one transaction over Ethereum JSON-RPC, shows it through the view model and fills in a
 * missing recipient on the stored pending record. It shows a loading state, then fetches the
 * transaction and its receipt from the chain's selected RPC endpoint and parses both with Gson. If
 * either reply or its result is missing, it flips model.refer and returns, so the loading state
 * stays on screen. Otherwise it builds a TransDetail, posts it to model.transDetail, queries the
 * pending record on the IO dispatcher and switches to the success state.
 */
package com.taltania.app.ui.token.detail

import android.text.TextUtils
import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCTransactionByHash
import com.taltania.app.bean.rpc.RPCTransactionReceipt
import com.taltania.app.bean.trans.TransDetail
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.event.RefreshHashEvent
import com.taltania.app.state.CustomLoadState
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.SuccessState
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus

internal suspend fun CoroutineScope.loadTransactionByHash(
    multiStateContainer: MultiStateContainer,
    chainType: String,
    isMain: Boolean,
    model: TransDetailViewModel,
    transId: String
) {
    multiStateContainer.show<CustomLoadState>()
    // The hash is inserted into the params array as it is, with no checking.
    val resByTransactionHash = Post<String>(App.instance.getSelectNetworkRpc(chainType).toString()) {
        json("{\n\t\"jsonrpc\":\"2.0\",\n\t\"method\":\"eth_getTransactionByHash\",\n\t\"params\":[\n\t\t\"$transId\"\n\t],\n\t\"id\":1\n}")
    }
    val strResByTransactionHash = resByTransactionHash.await()
    val rpcTransactionByHash =
        Gson().fromJson(strResByTransactionHash, RPCTransactionByHash::class.java)


    // This request is created only after the first reply has been awaited, so the two calls run
    // one after the other.
    val resByTransactionReceipt = Post<String>(App.instance.getSelectNetworkRpc(chainType).toString()) {
        json("{\n\t\"jsonrpc\":\"2.0\",\n\t\"method\":\"eth_getTransactionReceipt\",\n\t\"params\":[\n\t\t\"$transId\"\n\t],\n\t\"id\":1\n}")
    }
    val strTransactionReceipt = resByTransactionReceipt.await()
    val rpcTransactionReceipt =
        Gson().fromJson(strTransactionReceipt, RPCTransactionReceipt::class.java)


    // Gson gives null for an empty body, and toggling refer is the only signal sent back to the
    // page.
    if (rpcTransactionByHash == null || rpcTransactionReceipt == null) {
        model.refer.value = !model.refer.value!!
        return
    }

    // A JSON-RPC reply with a null result takes the same exit, as for an unknown hash or a receipt
    // that is still pending.
    if (rpcTransactionByHash.result == null || rpcTransactionReceipt.result == null) {
        model.refer.value = !model.refer.value!!
        return
    }

    // Main-coin transfers use the transaction value. Token transfers add up the last 64 hex digits
    // of every Transfer event's data, for example a tail ending in 03e8 adds 1000.
    val transValue = if (isMain) {
        //主币
        val intAmountStr = NumericUtil.cleanHexPrefix(rpcTransactionByHash.result.value)
        // For example, a value of 0xde0b6b3a7640000 becomes 1000000000000000000.
        BigInteger(intAmountStr, 16).toString()
    } else {
        //其他币种转账 根据logs 取最后一段
        if (rpcTransactionReceipt.result.logs.isNotEmpty()) {
            var bigInteger = BigInteger.ZERO
            rpcTransactionReceipt.result.logs.forEach { log ->
                val valueStr = log.data
                // This skips logs not flagged as transfers, and data shorter than one 32-byte word
                // of 64 hex digits.
                if (!log.isTransfer || valueStr.length < 64) return@forEach
                bigInteger = bigInteger.add(
                    BigInteger(
                        NumericUtil.cleanHexPrefix(valueStr.substring(valueStr.length - 64)),
                        16
                    )
                )
            }
            bigInteger.toString()
        } else {
            val intAmountStr = NumericUtil.cleanHexPrefix(rpcTransactionByHash.result.value)
            BigInteger(intAmountStr, 16).toString()
        }

    }

    // The price prefers the receipt's effectiveGasPrice, then the transaction's gasPrice, and is
    // otherwise zero.
    var gasPriceStr = "0"
    if (!TextUtils.isEmpty(rpcTransactionReceipt.result.effectiveGasPrice)) {
        gasPriceStr = rpcTransactionReceipt.result.effectiveGasPrice
    } else {
        if (!TextUtils.isEmpty(rpcTransactionByHash.result.gasPrice)) {
            gasPriceStr = rpcTransactionByHash.result.gasPrice
        }
    }

    // A status of 0x0 cleans to "0" and counts as failure, and any other status counts as success.
    val transState =
        if (NumericUtil.cleanHexPrefix(rpcTransactionReceipt.result.status) == "0") "fail" else "success"
    // The fee is price times gasUsed, for example 0x3b9aca00 (1000000000) times 0x5208 (21000)
    // gives 21000000000000. The time field is the current time in seconds, not the block time.
    val data = TransDetail(
        transValue,
        transState,
        rpcTransactionByHash.result.from,
        BigInteger(NumericUtil.cleanHexPrefix(gasPriceStr), 16).multiply(
            BigInteger(
                NumericUtil.cleanHexPrefix(rpcTransactionReceipt.result.gasUsed), 16
            )
        ).toLong(),
        BigInteger(NumericUtil.cleanHexPrefix(rpcTransactionByHash.result.blockNumber), 16).toString(),
        System.currentTimeMillis() / 1000,
        rpcTransactionByHash.result.to,
        rpcTransactionByHash.result.hash,
        1,
    )
    model.transDetail.value = data
    // The record is matched on both the hash and the chain type.
    val transPendingRecord = withContext(Dispatchers.IO) {
        DaoHelper.getInstance().transPendingRecordDao.queryBuilder()
            .where(
                TransPendingRecordDao.Properties.TransId.eq(transId),
                TransPendingRecordDao.Properties.ChainType.eq(chainType)
            ).unique() as TransPendingRecord
    }
    // Only a record with an empty recipient gets the chain's to address, is saved, and is
    // announced through RefreshHashEvent.
    if (TextUtils.isEmpty(transPendingRecord.to)) {
        transPendingRecord.to = data.to
        DaoHelper.getInstance().transPendingRecordDao.update(transPendingRecord)
        //主动抛消息来进行更新
        EventBus.getDefault().post(RefreshHashEvent(data.transId, data.to))
    }
    multiStateContainer.show<SuccessState>()
}
