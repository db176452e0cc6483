package com.taltania.app.explore

import android.os.Looper
import android.view.View
import com.taltania.app.App
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.ChainUtil
import com.drake.net.NetConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the explore, browser and Deimos tests share: alice's funded wallet and a look at the stand-in servers. */
object W5 {
    const val PWD = "Passw0rd!"
    const val ALICE = "0x328809Bc894f92807417D2dAD6b7C998c1aFdac6"
    const val BOB = "0x1D96F2f6BeF1202E4Ce1Ff6Dad0c2CB002861d3e"

    /** Taps a view whose listener ignores taps within 1 s of the last (qmui onClick): the clock moves on first. */
    fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        v.performClick()
    }

    /** Imports alice through the app's private-key import on chainType and selects her wallet. */
    fun importAlice(chainType: String = "Ascraeus"): WalletBean =
        TestEnv.importWallet(chainType, "0x9c0257114eb9399a2985f8e75dad7600c5d89fe3824ffa99ec1c3eb8bf3b0501", "alice", PWD,
            ChainUtil.getDefaultTokenName(chainType)).also { App.instance.setSelectWallet(it.walletId, chainType, it.address) }

    /** One JSON-RPC call to the selected chain's node, as the app's client sends it; the "result". */
    fun rpc(method: String, vararg params: String): Any? {
        val body = JSONObject().put("jsonrpc", "2.0").put("method", method).put("params", org.json.JSONArray(params.toList())).put("id", 1)
        val req = Request.Builder().url(App.instance.networkRpc.trim()).post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return NetConfig.okHttpClient.newCall(req).execute().use { JSONObject(it.body!!.string()).opt("result") }
    }

    /** A GET on the Deimos API, as JSON. */
    fun deimosApi(path: String): JSONObject {
        val req = Request.Builder().url(App.instance.DENDAPPAPI + path).build()
        return NetConfig.okHttpClient.newCall(req).execute().use { JSONObject(it.body!!.string()) }
    }
}
