/*
 * Robolectric tests of the node scan and bind screen and its view model, run against a local node
 * started with DeimosNode and the app's test servers. Tests either drive ScanDeimosActivity
 * through its buttons, or call ScanDeimosViewModel directly and wait on its LiveData with
 * TestEnv.waitUntil. The activity and the test share one view model, obtained from the activity's
 * ViewModelProvider. Each DeimosNode that is started is stopped in a finally block.
 */
package com.taltania.app.deimos

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.deimos.AddNodeBean
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.explore.W5
import com.taltania.app.ui.deimos.ScanDeimosActivity
import com.taltania.app.ui.deimos.ScanDeimosViewModel
import com.taltania.app.utils.ReplaceAllStringUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.DeimosNode

@RunWith(RobolectricTestRunner::class)
class DeimosJobTest {
    /**
     * Passed as the DATA extra each time the screen is built.
     */
    private val url = "https://www.wallet-vendor.example/deimos"

    private fun start(): ScanDeimosActivity = Robolectric.buildActivity(ScanDeimosActivity::class.java,
        Intent(App.instance, ScanDeimosActivity::class.java).putExtra("DATA", url)).setup().get()

    /**
     * ViewModelProvider returns the instance held in this activity's store, so repeated calls
     * within a test see the same LiveData.
     */
    private fun ScanDeimosActivity.vm() = ViewModelProvider(this)[ScanDeimosViewModel::class.java]
    private fun ScanDeimosActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** A node found at a typed address is bound (API list signed, addNode mined) and told so. */
    @Test
    fun typedAddressNodeIsBoundOnChainAndTold() {
        W5.importAlice()
        // The node is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        val node = DeimosNode("0x4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", "02:00:00:00:00:01", 1, "127.0.0.1").start(0)
        try {
            val a = start()
            W5.tap(a.findViewById(R.id.btn_search_ip))
            // The typed-address path: the address is entered after the search dialog opens, then
            // the find button is tapped.
            a.findViewById<EditText>(R.id.et_ip).setText("127.0.0.1")
            W5.tap(a.findViewById(R.id.btn_search_find_devices))
            TestEnv.waitUntil { a.vm().myNodes.value != null }
            assertEquals("1", a.findViewById<TextView>(R.id.tv_devices_select_amount).text.toString())
            W5.tap(a.findViewById(R.id.btn_next))
            W5.tap(a.findViewById(R.id.btn_add_devices))
            TestEnv.waitUntil { a.supportFragmentManager.fragments.any { it is WalletPasswordDialog } }
            val dialog = a.supportFragmentManager.fragments.first { it is WalletPasswordDialog }.requireView()
            dialog.findViewById<EditText>(R.id.et_pwd).setText(W5.PWD)
            W5.tap(dialog.findViewById(R.id.btn_confirm))
            // The longer 40 s limit covers both the chain result and the node's notice arriving.
            TestEnv.waitUntil(40000) { a.vm().addNode.value != null && node.notices.isNotEmpty() }
            assertEquals(true, a.vm().addNode.value)
            assertFalse(a.shown(R.id.rl_deimos_success))
            val notice = org.json.JSONObject(node.notices[0])
            assertEquals("oort notice", notice.getString("mark"))
            // The hash in the notice sent to the node must equal the transaction hash the view
            // model holds.
            assertEquals(a.vm().hash.value, notice.getJSONObject("data").getString("hash"))
            val mine = W5.deimosApi("/app/owner/nodes/aggregate?owner_address=${W5.ALICE}").getJSONObject("data").getJSONArray("list")
            // single fails if the owner list has no entry or several entries for this node.
            // Addresses are compared without regard to case.
            val bound = (0 until mine.length()).map { mine.getJSONObject(it) }.single { it.getString("node_address").equals(node.address, true) }
            assertEquals(1, bound.getInt("confirm"))
        } finally {
            node.stop()
        }
    }

    /** Broadcasts fill the list; only App.maxSelectDeimosAmount are selected, and one more blocks Next. */
    @Test
    fun selectionIsLimitedAndAddressMustBeValid() {
        W5.importAlice()
        val a = start()
        W5.tap(a.findViewById(R.id.btn_search_ip))
        val ip = a.findViewById<EditText>(R.id.et_ip)
        // An empty field, an octet above 255 and only three octets must each keep the find button
        // disabled.
        for (bad in listOf("", "300.1.1.1", "10.0.0")) {
            ip.setText(bad)
            assertFalse(bad, a.findViewById<View>(R.id.btn_search_find_devices).isEnabled)
        }
        ip.setText("127.0.0.1")
        assertTrue(a.findViewById<View>(R.id.btn_search_find_devices).isEnabled)
        W5.tap(a.findViewById(R.id.btn_search_cancel))

        W5.tap(a.findViewById(R.id.btn_find_devices))
        // Gives the broadcast search time to start before the fake nodes announce themselves.
        Thread.sleep(300)
        val max = App.instance.maxSelectDeimosAmount
        // One more node than the selection limit. Each key is i + 1000 as 64 hex digits and each
        // MAC ends in i, so no two nodes are alike.
        for (i in 1..max + 1) DeimosNode("0x%064x".format(i + 1000), "02:00:00:00:01:%02x".format(i), 1, "127.0.0.1").broadcast()
        // The finding text begins with the count of nodes heard, so this waits until all max + 1
        // have arrived.
        TestEnv.waitUntil { a.findViewById<TextView>(R.id.tv_finding_devices).text.startsWith("${max + 1} ") }
        W5.tap(a.findViewById(R.id.btn_manually))
        TestEnv.waitUntil { a.vm().myNodes.value != null }
        assertEquals("$max", a.findViewById<TextView>(R.id.tv_devices_select_amount).text.toString())
        assertTrue(a.findViewById<View>(R.id.btn_next).isEnabled)
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        @Suppress("UNCHECKED_CAST") val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A holder for position max, the one node not selected, is created and bound by hand
        // rather than through the list's layout.
        val row = adapter.createViewHolder(rv, 0).also { adapter.bindViewHolder(it, max) }
        W5.tap(row.itemView.findViewById(R.id.rl_bg))
        assertEquals("${max + 1}", a.findViewById<TextView>(R.id.tv_devices_select_amount).text.toString())
        // With one selection over the limit, Next is disabled.
        assertFalse(a.findViewById<View>(R.id.btn_next).isEnabled)
    }

    /** The node list is signed as its JSON with the quotes removed followed by sysDate; a sign over the quoted JSON is refused. */
    @Test
    fun nodeListSignIsOverQuotesStrippedListAndDate() {
        val alice = W5.importAlice()
        val vm = ScanDeimosViewModel()
        // The list holds one AddNodeBean; the same JSON string is both signed and sent.
        val json = Gson().toJson(mapOf("list" to listOf(AddNodeBean(1, "0x00000000000000000000000000000000000000a1"))))
        val prv = WalletManager.mustFindWalletById(alice.walletId).exportPrivateKey(W5.PWD)
        val date = System.currentTimeMillis().toString()
        vm.addNodes(date, EthereumSign.personalSign(json + date, prv), json)
        TestEnv.waitUntil { vm.addNode.value != null || vm.bscErrorMsg.value != null }
        // The sign over the quoted JSON plus the date is refused, so addNode stays null.
        assertNull(vm.addNode.value)
        vm.addNodes(date, EthereumSign.personalSign(ReplaceAllStringUtil.replaceAllQuotes(json) + date, prv), json)
        TestEnv.waitUntil { vm.addNode.value != null }
        assertEquals(true, vm.addNode.value)
    }

    /** Receipt polls: the first turns loading on, the fifth without a receipt gives up (loading off, no result). */
    @Test
    fun receiptPollingGivesUpAfterItsCount() {
        W5.importAlice()
        val vm = ScanDeimosViewModel()
        // A 32-byte hash no chain knows, so no receipt is ever found.
        val unknown = "0x" + "ab".repeat(32)
        vm.getReferTransactionReceipt(unknown, "Ascraeus", 1)
        TestEnv.waitUntil { vm.loading.value == true }
        // After 500 ms and a looper run, loading must still be on, since count 1 does not give up.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.loading.value)
        vm.getReferTransactionReceipt(unknown, "Ascraeus", 5)
        TestEnv.waitUntil { vm.loading.value == false }
        // Giving up leaves transferResult unset as well as turning loading off.
        assertNull(vm.transferResult.value)
    }
}
