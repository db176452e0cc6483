/*
 * Downloads the contract list as JSON text, parses it with Gson into an untyped list and stores
 * that list on the App instance. Errors from the request or the parse propagate to the caller.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.App
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadAllContract() {
    // 使用SupervisorJob，请求不作为外部协程的子任务执行
    val contractList = NetDeferred(
        async(
            Dispatchers.IO + SupervisorJob(),
            block = { bscBalanceGetRequest("https://token-api.metaswap.codefi.network/tokens/0x38", null, null) })
    ).await()

    // 将json字符串转为集合
    val collection = Gson().fromJson<ArrayList<Any>>(contractList, object : TypeToken<ArrayList<Any>>() {}.type)
    App.getInstance().setBSCContractList(collection)
}
