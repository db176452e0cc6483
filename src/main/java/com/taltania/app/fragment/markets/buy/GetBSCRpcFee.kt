/*
 * Fetches the current gas price from the BSC RPC endpoint and stores it in model.fee, or stores
 * the RPC error message in model.errorGasMsg when there is no result. The request runs on
 * Dispatchers.IO through getBSCRpcFeePost with GetBSCRpcFeeData as its body, and model.loading is
 * raised and lowered around it when isLoad is true.
 */
package com.taltania.app.fragment.markets.buy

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

//获取BSC的gas
suspend fun CoroutineScope.getBSCRpcFee(isLoad: Boolean, model: MarketBuyViewModel) {
    if (isLoad) {
        model.loading.value = true
    }
    val bscRpcUrl = App.instance.bscRpc.toString()
    // Adding SupervisorJob gives the async job a new parent instead of this scope's job, so its
    // failure does not cancel the scope and is thrown at await instead.
    val netGas = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        getBSCRpcFeePost(bscRpcUrl, null, GetBSCRpcFeeData)
    })

    val netGasRes = netGas.await()
    val rpcBean = Gson().fromJson(netGasRes, RPCBean::class.java)

    if (rpcBean.result != null) {
        val gasRes = NumericUtil.cleanHexPrefix(rpcBean.result)
        // The hex result is read in base 16, for example "0x12a05f200" becomes 12a05f200, which is
        // 5000000000.
        model.fee.value = BigInteger(gasRes, 16).toLong()
    } else {
        model.errorGasMsg.value = rpcBean.error.message
    }

    if (isLoad) {
        model.loading.value = false
    }
}
