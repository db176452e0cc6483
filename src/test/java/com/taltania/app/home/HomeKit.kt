package com.taltania.app.home

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.NetConfig
import com.google.gson.JsonParser
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.ui.import_.privatekey.ImportPrivateKeyViewModel
import com.taltania.app.utils.data.DaoHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.robolectric.Robolectric
import java.math.BigInteger

/** Seed accounts imported through the app's own import path, the selection the home screen keeps, and small screen helpers. */
object HomeKit {
    const val ALICE = "0x9c0257114eb9399a2985f8e75dad7600c5d89fe3824ffa99ec1c3eb8bf3b0501"
    const val BOB = "0x1d96f2f6bef1202e4ce1ff6dad0c2cb002861d3e"
    const val PWD = "abcd1234"

    /**
     * [key]'s wallet on [chainType], imported with ImportPrivateKeyViewModel into this test's keystore. Rows of the
     * same wallet left by earlier tests (whose keystore directory is gone) are dropped first.
     */
    fun importWallet(chainType: String, key: String = ALICE, name: String = "alice$chainType"): WalletBean =
        TestEnv.importWallet(chainType, key, name, PWD)

    /** Makes [wb] the current wallet, as the home screen does when one is picked. */
    fun select(wb: WalletBean) {
        App.prefs.push("WALLET_ID", wb.walletId)
        App.instance.setSelectWallet(wb.walletId, wb.chainType, wb.address)
    }

    /** A token row of [wb] (inserted when missing), as the add-token screen stores it. */
    fun token(wb: WalletBean, contract: String, symbol: String, decimals: Int, showType: Int = 0): TokenBean {
        val dao = DaoHelper.instance.tokenBeanDao
        val t = dao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
            TokenBeanDao.Properties.ContractAddress.eq(contract)).unique() ?: TokenBean()
        t.walletBeanId = wb.id; t.contractAddress = contract; t.tokenName = symbol; t.tokenSymbol = symbol
        t.decimals = decimals; t.transDecimals = decimals; t.displayDecimals = 4; t.balance = t.balance ?: "0"; t.showType = showType
        dao.insertOrReplace(t)
        dao.detachAll(); DaoHelper.instance.walletBeanDao.detachAll()
        return t
    }

    fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The page of the home pager that is a [T], once the pager has made it and its list has rows. */
    inline fun <reified T : Fragment> page(home: Fragment): T {
        TestEnv.waitUntil { home.childFragmentManager.fragments.any { it is T && it.view != null } }
        return home.childFragmentManager.fragments.first { it is T } as T
    }

    /** The list [id] under [root], once it is showing rows (the state page stands in for it while loading). */
    fun list(root: () -> View, id: Int = R.id.rv): RecyclerView {
        TestEnv.waitUntil { (root().findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > 0 }
        return root().findViewById(id)
    }

    /** Waits for [done], failing with the last toast (the screens report refusals and errors that way). */
    fun await(done: () -> Boolean) {
        try { TestEnv.waitUntil(done = done) } catch (e: IllegalStateException) {
            throw AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
    }

    /** Lays [rv] out on a phone-sized screen so its rows exist, and returns the row at [position]. */
    fun row(rv: RecyclerView, position: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A tap, after the clock moves past the screens' 1000 ms repeat-tap guard. */
    fun click(v: View) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        check(v.performClick())
    }

    fun enterPassword(fm: FragmentManager, pwd: String = PWD) {
        TestEnv.waitUntil { fm.fragments.any { it is WalletPasswordDialog } }
        val view = fm.fragments.last { it is WalletPasswordDialog }.requireView()
        view.findViewById<EditText>(R.id.et_pwd).setText(pwd)
        click(view.findViewById<View>(R.id.btn_confirm))
    }

    /** The data of a backend (stand-in) answer: GET with [query], or POST with [json]. */
    fun backend(path: String, query: String = "", json: String? = null): com.google.gson.JsonElement {
        val b = Request.Builder().url(NetConfig.host.trimEnd('/') + path + (if (query.isEmpty()) "" else "?$query"))
        json?.let { b.post(it.toRequestBody("application/json".toMediaType())) }
        return JsonParser.parseString(NetConfig.okHttpClient.newCall(b.build()).execute().body!!.string()).asJsonObject["data"]
    }

    /** A JSON-RPC quantity read straight from a stand-in chain node (to compare with what the app shows). */
    fun rpcQuantity(url: String, method: String, params: String): BigInteger {
        val body = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"$method\",\"params\":$params}".toRequestBody("application/json".toMediaType())
        val text = NetConfig.okHttpClient.newCall(Request.Builder().url(url.trim()).post(body).build()).execute().body!!.string()
        return BigInteger(NumericUtil.cleanHexPrefix(JsonParser.parseString(text).asJsonObject["result"].asString).ifEmpty { "0" }, 16)
    }
}
