/*
 * Looks up a transaction and its receipt by hash through the JSON-RPC endpoint selected for the
 * chain type, using two POSTs that run one after the other. Both responses are parsed with Gson
 * and combined into a TransDetail, which is published on the view model's transDetail before the
 * container switches to its success state. Each request is awaited, so this must run inside a
 * coroutine.
 */
package com.taltania.app.ui.token.detail

import android.text.TextUtils
import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCTransactionByHash
import com.taltania.app.bean.rpc.RPCTransactionReceipt
import com.taltania.app.bean.trans.TransDetail
import com.drake.net.Post
import com.google.gson.Gson
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import org.elverex.tokencore.foundation.utils.NumericUtil
import java.math.BigInteger

internal suspend fun CoroutineScope.referTransactionReceipt(
    chainType: String,
    model: TransDetailViewModel,
    container: MultiStateContainer,
    transId: String
) {
    //需要获取当前的rpc
    val hashData = Post<String>(App.instance.getSelectNetworkRpc(chainType).toString()) {
        // The hash is placed into a JSON-RPC 2.0 body, and the receipt request below reuses the
        // same body shape.
        val param =
            "{\n" +
                    "\t\"jsonrpc\":\"2.0\",\n" +
                    "\t\"method\":\"eth_getTransactionByHash\",\n" +
                    "\t\"params\":[\n" +
                    "\t\t\"${transId}\"\n" +
                    "\t],\n" +
                    "\t\"id\":1\n" +
                    "}"
        json(param)
    }.await()
    val byHashBean: RPCTransactionByHash? =
        Gson().fromJson(hashData, RPCTransactionByHash::class.java)

    //需要获取当前的rpc
    val receiptData = Post<String>(App.instance.getSelectNetworkRpc(chainType).toString()) {
        val param =
            "{\n" +
                    "\t\"jsonrpc\":\"2.0\",\n" +
                    "\t\"method\":\"eth_getTransactionReceipt\",\n" +
                    "\t\"params\":[\n" +
                    "\t\t\"${transId}\"\n" +
                    "\t],\n" +
                    "\t\"id\":1\n" +
                    "}"
        json(param)
    }.await()
    val receiptBean: RPCTransactionReceipt? =
        Gson().fromJson(receiptData, RPCTransactionReceipt::class.java)

    // A missing response or result throws before any state is set, so transDetail and the
    // container keep their previous values.
    if (byHashBean == null ||
        receiptBean == null
    ) {
        throw Exception()
    } else if (byHashBean.result == null ||
        receiptBean.result == null
    ) {
        throw Exception()
    }

    //金额
    val stringValue = if (receiptBean.result.logs.isNotEmpty()) {
        var amountSum= BigInteger.ZERO
        receiptBean.result.logs.forEach {
            val length = it.data.length
            if (!it.isTransfer || length < 64) return@forEach
            // Each Transfer log's amount is the last 32-byte word of its data (64 hex chars), and
            // these are summed. Other events, and data shorter than 64 chars, are skipped.
            val substring = it.data.substring(length - 64)
            amountSum=amountSum.add(   BigInteger(NumericUtil.cleanHexPrefix(substring), 16))

        }
        amountSum.toString()
    } else {
        // With no logs, the amount is the transaction's native value decoded from hex, e.g. "0x64"
        // gives "100".
        BigInteger(NumericUtil.cleanHexPrefix(byHashBean.result.value), 16).toString()
    }

    //手续费
    val fee = if (TextUtils.isEmpty(receiptBean.result.effectiveGasPrice)) {
        if (TextUtils.isEmpty(byHashBean.result.gasPrice)) {
            "0"
        } else {
            byHashBean.result.gasPrice
        }
    } else {
        receiptBean.result.effectiveGasPrice
    }

    // A status of "0x0" becomes "0" and means fail; any other value, such as "0x1", means success.
    val status =
        if (NumericUtil.cleanHexPrefix(receiptBean.result.status) == "0") {
            "fail"
        } else {
            "success"
        }

    // The fee is the price multiplied by gasUsed, both hex. The block number is decoded to
    // decimal, e.g. "0x10" gives "16". The timestamp is the device's current time in seconds, not
    // the block time.
    model.transDetail.value = TransDetail(
        amount = stringValue,
        blockStatus = status,
        from = byHashBean.result.from,
        gas = (BigInteger(NumericUtil.cleanHexPrefix(fee), 16).multiply(BigInteger(NumericUtil.cleanHexPrefix(receiptBean.result.gasUsed), 16))).toLong(),
        mci = BigInteger(NumericUtil.cleanHexPrefix(byHashBean.result.blockNumber), 16).toString(),
        timestamp = System.currentTimeMillis() / 1000,
        to = byHashBean.result.to,
        transId = byHashBean.result.hash,
        transType = 1
    )
    // The success state is shown only after transDetail has been assigned.
    container.show<SuccessState>()
}
