/*
 * Tests the DApp browser's bridge between a page and the wallet. Page messages are pushed in
 * through the JavaScript interfaces ProviderWebActivity registers on its WebView, and replies are
 * read back from the last script that WebView evaluated. open launches the activity for one
 * Ascraeus DApp and reports page progress 100; ale and handleFromPage play the page side for the
 * EVM and OORT providers; answer polls for the reply; tapSheet works through the confirm sheet and
 * then the password sheet, in that order. The signing and sending tests then check the results
 * against the chain through W5.rpc and web3j.
 */
package com.taltania.app.explore

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.google.gson.Gson
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.dialog.DAPPConfirmDialog
import com.taltania.app.ui.deimos.ScanDeimosActivity
import com.taltania.app.ui.web.DAppMethod
import com.taltania.app.ui.web.ProviderWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.math.BigInteger

/** The DApp browser answers the injected providers' requests as a page sends them. */
@RunWith(RobolectricTestRunner::class)
class ProviderWebTest {
    /**
     * The chain list is Ascraeus, the chain W5.importAlice uses by default.
     */
    private val dapp = DAppBean(listOf("1"), listOf("DeFi"), listOf("972"), listOf("Ascraeus"), "Swap tokens", 1,
        "https://chain-logo.example/swap.png", "OORT Swap", "https://www.wallet-vendor.example/swap")

    /** Opens the DApp; its page finishes loading (progress 100), which shows the web view. */
    private fun open(): ProviderWebActivity = Robolectric.buildActivity(ProviderWebActivity::class.java,
        Intent(App.instance, ProviderWebActivity::class.java).putExtra("DATA", Gson().toJson(dapp))).setup().get()
        .also { shadowOf(it.web()).webChromeClient.onProgressChanged(it.web(), 100) }

    private fun ProviderWebActivity.web(): WebView = binding.bridgeWeb

    /** What the EVM page's trust provider posts through window._ale_.postMessage. */
    private fun ProviderWebActivity.ale(json: String) {
        // Fetches the object registered under "_ale_" and calls its postMessage by reflection with
        // isAccessible set, just as the page's script would pass it the JSON.
        val bridge = shadowOf(web()).getJavascriptInterface("_ale_")
        bridge.javaClass.getDeclaredMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
    }

    /** Waits for the page to be answered with a script starting with [prefix]; returns it. */
    private fun ProviderWebActivity.answer(prefix: String): String {
        // Waits up to 20000 ms because signing and sending finish asynchronously; callers put the
        // request id in the prefix, so an earlier reply to another id does not end the wait.
        TestEnv.waitUntil(20000) { shadowOf(web()).lastEvaluatedJavascript?.startsWith(prefix) == true }
        return shadowOf(web()).lastEvaluatedJavascript
    }

    /** Taps a button of the sheet on top once one other than [previous] shows; with a password, types it first. */
    private fun tapSheet(id: Int, password: String? = null, previous: Dialog? = null): Dialog {
        // Takes the most recently shown dialog that is still showing, contains id and is not
        // previous; comparing by identity lets the password sheet be found while the confirm sheet
        // is still in the shown list.
        fun top() = ShadowDialog.getShownDialogs().lastOrNull { it !== previous && it.isShowing && it.findViewById<View>(id) != null }
        TestEnv.waitUntil { top() != null }
        val sheet = top()!!
        // The password goes into et_pwd before the button is tapped.
        password?.let { sheet.findViewById<EditText>(R.id.et_pwd).setText(it) }
        W5.tap(sheet.findViewById(id))
        return sheet
    }

    @Test
    fun methodNamesParseToTheTrustSet() {
        // fromValue maps the exact method names; "SignMessage", with a capital S, and the empty
        // string both fall back to UNKNOWN.
        assertEquals(DAppMethod.REQUESTACCOUNTS, DAppMethod.fromValue("requestAccounts"))
        assertEquals(DAppMethod.SIGNTYPEDMESSAGE, DAppMethod.fromValue("signTypedMessage"))
        assertEquals(DAppMethod.SWITCHETHEREUMCHAIN, DAppMethod.fromValue("switchEthereumChain"))
        assertEquals(DAppMethod.UNKNOWN, DAppMethod.fromValue("SignMessage"))
        assertEquals(DAppMethod.UNKNOWN, DAppMethod.fromValue(""))
    }

    @Test
    fun evmAccountsAndPersonalSignAnswerThePage() {
        W5.importAlice()
        val a = open()
        a.ale("""{"id":1,"name":"requestAccounts","network":"ethereum","object":{}}""")
        // requestAccounts is answered with a one-element array holding the selected address.
        assertEquals("window[\"ethereum\"].sendResponse(1, [\"${App.instance.address}\"])", a.answer("window[\"ethereum\"].sendResponse(1"))

        a.ale("""{"id":2,"name":"signPersonalMessage","network":"ethereum","object":{"data":"0x48656c6c6f"}}""")
        // The inner tapSheet confirms the request sheet; the outer one waits for a different
        // sheet, types the password and confirms, which signs.
        tapSheet(R.id.btn_confirm, W5.PWD, tapSheet(R.id.btn_confirm))
        // The signature is the hex between the first quoted "0x" and the closing quote: bytes 0–31
        // are r, 32–63 are s and byte 64 is v.
        val sig = Numeric.hexStringToByteArray(a.answer("window[\"ethereum\"].sendResponse(2, ").substringAfter("\"0x").substringBefore("\""))
        // Recovers the signer's public key over the "Hello" bytes with the personal-message prefix
        // applied.
        val key = Sign.signedPrefixedMessageToKey("Hello".toByteArray(), Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
        // Keys.getAddress gives lowercase hex without 0x, so ALICE is lowercased and "0x" is
        // prepended before comparing.
        assertEquals(W5.ALICE.lowercase(), "0x" + Keys.getAddress(key))

        // A method name outside the known set brings up a DAPPConfirmDialog.
        a.ale("""{"id":3,"name":"unknownThing","network":"ethereum","object":{}}""")
        TestEnv.waitUntil { a.supportFragmentManager.fragments.any { it is DAPPConfirmDialog } }
    }

    @Test
    fun cancelledPasswordAnswersThePageWithAnError() {
        W5.importAlice()
        val a = open()
        a.ale("""{"id":4,"name":"signMessage","network":"ethereum","object":{"data":"0x${"11".repeat(32)}"}}""")
        // Confirms the request sheet, then cancels the password sheet; the page is then sent
        // sendError with "Cancel".
        tapSheet(R.id.btn_cancel, null, tapSheet(R.id.btn_confirm))
        assertEquals("window[\"ethereum\"].sendError(4, \"Cancel\")", a.answer("window[\"ethereum\"].sendError(4"))
        // a node's error text is handed to the page as one quoted string
        a.transferError("execution reverted: \"paused\"\nby owner")
        // Quotes become \" and the newline becomes \n, so the node's text reaches the page as a
        // single JavaScript string literal.
        assertEquals("window[\"ethereum\"].sendError(4, \"execution reverted: \\\"paused\\\"\\nby owner\")", a.answer("window[\"ethereum\"].sendError(4, \"exec"))
    }

    @Test
    fun signedTransactionIsSentAndAnsweredWithItsHash() {
        W5.importAlice()
        // eth_getBalance returns a 0x-prefixed hex quantity, which is parsed in base 16 after the
        // prefix is stripped.
        val before = BigInteger(Numeric.cleanHexPrefix(W5.rpc("eth_getBalance", W5.BOB, "latest") as String), 16)
        val a = open()
        a.ale("""{"id":5,"name":"signTransaction","network":"ethereum","object":{"from":"${W5.ALICE}","to":"${W5.BOB}","value":"0xde0b6b3a7640000","data":"0x"}}""")
        tapSheet(R.id.btn_confirm, W5.PWD, tapSheet(R.id.btn_confirm))
        // The transaction hash is the quoted text right after "(5, ".
        val hash = a.answer("window[\"ethereum\"].sendResponse(5, ").substringAfter("(5, \"").substringBefore("\"")
        val receipt = W5.rpc("eth_getTransactionReceipt", hash) as org.json.JSONObject
        // A receipt status of 0x1 means the transaction was mined and succeeded.
        assertEquals("0x1", receipt.getString("status"))
        val after = BigInteger(Numeric.cleanHexPrefix(W5.rpc("eth_getBalance", W5.BOB, "latest") as String), 16)
        // The receiver pays no gas, so BOB's balance must rise by exactly 10^18.
        assertEquals(BigInteger.TEN.pow(18), after - before)
    }

    @Test
    fun oortBridgeCallsAreAnswered() {
        W5.importAlice()
        val a = open()
        val web = a.binding.bridgeWeb
        // Messages on the "_oort_" channel are answered through window.aleereum rather than
        // window["ethereum"].
        web.handleFromPage("_oort_", """{"id":6,"name":"getAccount"}""", null)
        assertEquals("window.aleereum.sendResponse(6, \"${App.instance.address}\")", a.answer("window.aleereum.sendResponse(6"))

        web.handleFromPage("_oort_", """{"id":7,"name":"getBalance","param":"${W5.ALICE}"}""", null)
        // getBalance for alice's address must reply with "success":true.
        assertTrue(a.answer("window.aleereum.sendResponse(7").contains("\"success\":true"))

        web.handleFromPage("_oort_", """{"id":8,"name":"signMessage","param":"hello oort"}""", null)
        tapSheet(R.id.btn_confirm, W5.PWD, tapSheet(R.id.btn_confirm))
        assertTrue(a.answer("window.aleereum.sendResponse(8").contains("\"success\":true"))

        // addDeimos starts ScanDeimosActivity with the open DApp's URL as DATA.
        web.handleFromPage("_oort_", """{"id":9,"name":"addDeimos"}""", null)
        val deimos = shadowOf(a).nextStartedActivity
        assertEquals(ScanDeimosActivity::class.java.name, deimos.component!!.className)
        assertEquals(dapp.url, deimos.getStringExtra("DATA"))
        // openCompute starts MainActivity with MAIN_INDEX 2.
        web.handleFromPage("_oort_", """{"id":10,"name":"openCompute"}""", null)
        val compute = shadowOf(a).nextStartedActivity
        assertEquals("com.taltania.app.MainActivity", compute.component!!.className)
        assertEquals(2, compute.getIntExtra("MAIN_INDEX", -1))
    }
}
