/*
 * Fetches the gas price over JSON-RPC on the IO dispatcher and stores it in fee, or stores the RPC
 * error message in errorGasMsg.
 */
package com.taltania.app.ui.markets.sell

import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCBean
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.elverex.tokencore.foundation.utils.NumericUtil

internal suspend fun MarketsSellViewModel.loadOortRpcFee(
    scope: CoroutineScope, isLoad: Boolean
) {
    if (isLoad) loading.value = true
    val path = "${App.instance.oortRpc}"
    // The fresh SupervisorJob becomes the parent of the async call, so its failure does not cancel
    // the caller's scope; await still rethrows it.
    NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
        postOortRpcFee(path, null, OortRpcFeeRequestBlock)
    }).await().let {
        Gson().fromJson(it, RPCBean::class.java)
    }.also { res ->
        if (res.result != null) {
            // gas price comes back as a 0x-prefixed hex string
            BigInteger(NumericUtil.cleanHexPrefix(res.result), 16).also {
                fee.value = it.toLong()
            }
        } else errorGasMsg.value = res.error.message
    }
    if (isLoad) loading.value = false
}
