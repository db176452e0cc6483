/*
 * Drives the transfer, records, hash-search, recent-recipient, token-pick and address-book screens
 * as a user would, through TransferKit helpers. It checks both what the screens show and what ends
 * up on the chains and in the local database. Most tests import a wallet, take its token row and
 * send real transfers with TransferKit.send, then follow the next started intent into the detail
 * or list screens. Asynchronous loading is awaited with TestEnv.waitUntil, which polls LiveData
 * values, adapter counts or DAO rows. Saved contacts can outlast a test, and the tests that add
 * them tolerate that.
 */
package com.taltania.app.transfer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.Gson
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.database.AddressBookBeanDao
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.transfer.TransferKit.BOB
import com.taltania.app.transfer.TransferKit.BSC_USDT
import com.taltania.app.transfer.TransferKit.CAROL
import com.taltania.app.transfer.TransferKit.balance
import com.taltania.app.transfer.TransferKit.click
import com.taltania.app.transfer.TransferKit.next
import com.taltania.app.transfer.TransferKit.open
import com.taltania.app.transfer.TransferKit.row
import com.taltania.app.transfer.TransferKit.send
import com.taltania.app.transfer.TransferKit.start
import com.taltania.app.transfer.TransferKit.toast
import com.taltania.app.transfer.TransferKit.token
import com.taltania.app.transfer.TransferKit.type
import com.taltania.app.transfer.TransferKit.vm
import com.taltania.app.transfer.TransferKit.wallet
import com.taltania.app.ui.book.AddBookActivity
import com.taltania.app.ui.book.AddBookViewModel
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.book.AddressBookViewModel
import com.taltania.app.ui.token.TransRecordsActivity
import com.taltania.app.ui.token.TransRecordsViewModel
import com.taltania.app.ui.token.detail.TransDetailActivity
import com.taltania.app.ui.token.search.SearchTransIdActivity
import com.taltania.app.ui.transfer.TransferActivity
import com.taltania.app.ui.transfer.TransferViewModel
import com.taltania.app.ui.transfer.history.TransferHistoryActivity
import com.taltania.app.ui.transfer.select.SelectTokenActivity
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.data.DaoHelper
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Keys

/** The transfer, records, receive and address-book jobs on their screens, against the stand-in chains and backend. */
@RunWith(RobolectricTestRunner::class)
class TransferJobsTest {
    /**
     * Used here only to resolve string resources, which are compared against toasts and status
     * texts.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun start() = TestEnv.start()

    /**
     * Calling toString on a nullable CharSequence gives "null" when the view is missing, so a
     * comparison fails instead of throwing.
     */
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id)?.text.toString()

    /** The list a screen wraps in its state container (shown only in the success state). */
    private fun list(a: android.app.Activity) = TransferKit.container(a).originTargetView as RecyclerView

    /** A transfer on an EVM chain and its detail: 0.25 BNB alice → bob, nonce and gas price from the node, signed for chain 97; the detail reads the receipt. */
    @Test
    fun sendBnbAndOpenItsDetail() {
        // With the default contract "main", token returns the native token row that the import
        // creates.
        val main = token(wallet("BSC"))
        // The balance is read before sending so the check uses the difference and does not depend
        // on what earlier tests sent to BOB.
        val before = balance("BSC", BOB)
        // send fills the form, submits it and enters the password. next then waits for the started
        // intent, which must be the detail screen.
        val detail = next(send(main, BOB, "0.25"))!!
        assertEquals(TransDetailActivity::class.java.name, detail.component!!.className)
        // 0.25 at 18 decimals is 0.25 × 10^18 = 250000000000000000 base units.
        assertEquals(BigInteger("250000000000000000"), balance("BSC", BOB) - before)
        val hash = detail.getStringExtra(TransDetailActivity.TRANS_ID)!!
        // The pending record is keyed by the hash handed to the detail screen, and unique()
        // expects exactly one such row.
        val tpr = DaoHelper.instance.transPendingRecordDao.queryBuilder().where(TransPendingRecordDao.Properties.TransId.eq(hash)).unique()
        // Right after sending, the record is still "pending". Its amount is stored in base units
        // as a string, not as the typed "0.25".
        assertEquals(listOf("pending", "250000000000000000", BOB), listOf(tpr.status, tpr.amount, tpr.to))
        // The recipient is also recorded once in the per-chain recent-recipient history.
        assertTrue(DaoHelper.instance.historyTransferBeanDao.queryBuilder()
            .where(HistoryTransferBeanDao.Properties.ChainType.eq("BSC"), HistoryTransferBeanDao.Properties.To.eq(BOB)).count() == 1L)
        val d = open(detail)
        // The status text changes only once the detail screen has loaded its result, so the test
        // polls rather than reading it right away.
        TestEnv.waitUntil { text(d, R.id.tv_trans_status) == app.getString(R.string.activity_trans_detail_success) }
        // Outgoing amounts are shown with a leading minus, and startsWith leaves room for trailing
        // digits. The first argument prints the actual text if the check fails.
        assertTrue(text(d, R.id.tv_amount), text(d, R.id.tv_amount).startsWith("-0.25"))
        assertTrue(d.findViewById<ImageView>(R.id.iv_code).drawable != null) // the explorer QR
    }

    /** A transfer on Huygens and its detail: handing fee, offline block hash signed by tokencore, /user/wallet/transfer; the detail from the backend. */
    @Test
    fun sendCcnOnHuygensThroughTheBackend() {
        val main = token(wallet("Huygens"))
        val before = balance("Huygens", BOB)
        val detail = next(send(main, BOB, "1.5"))!!
        // 1.5 at 18 decimals is 1500000000000000000 base units.
        assertEquals(BigInteger("1500000000000000000"), balance("Huygens", BOB) - before)
        val d = open(detail)
        TestEnv.waitUntil { text(d, R.id.tv_trans_status) == app.getString(R.string.activity_trans_detail_success) }
        // A value other than "--" shows that the field was filled from the loaded detail.
        assertTrue(text(d, R.id.tv_mci) != "--")
    }

    /** The transfer's refusals: no amount keeps Send off; a bad address, more than the balance and a wrong password are refused; nothing moves. */
    @Test
    fun transferRefusesWhatTheCodeChecks() {
        val main = token(wallet("Ascraeus"))
        val before = balance("Ascraeus", BOB)
        val a = start<TransferActivity> { putExtra("DATA", main.id) }
        // The test waits for both the balance and a nonzero fee, because the send checks compare
        // against them.
        TestEnv.waitUntil { vm<TransferViewModel>(a).balance.value != null && vm<TransferViewModel>(a).fee.value != 0L }
        type(a, R.id.et_to_address, BOB)
        // With an address but no amount, the send button stays disabled.
        assertFalse(a.findViewById<View>(R.id.btn_send).isEnabled)
        // The amount "1" is valid, so the toast that follows can only be the refusal of this short
        // address.
        type(a, R.id.et_to_address, "0x12345")
        type(a, R.id.et_amount, "1")
        click(a.findViewById(R.id.btn_send))
        assertEquals(app.getString(R.string.activity_add_book_1, "Huygens"), toast())
        type(a, R.id.et_to_address, BOB)
        // 99999999 is more than the imported balance, so the send is refused with
        // insufficient_balance.
        type(a, R.id.et_amount, "99999999")
        click(a.findViewById(R.id.btn_send))
        assertEquals(app.getString(R.string.insufficient_balance), toast())
        type(a, R.id.et_amount, "1")
        click(a.findViewById(R.id.btn_send))
        // Enters a wrong password in the dialog. The refusal arrives asynchronously, hence the
        // wait for the toast.
        TransferKit.password(a, "not-the-password")
        TestEnv.waitUntil { toast() == app.getString(R.string.fragment_buy_wallet_invalid_password) }
        // wait = false checks at once that none of the three attempts started a detail screen.
        assertNull(next(a, wait = false))
        // BOB's balance is unchanged, so none of the refused attempts moved funds.
        assertEquals(before, balance("Ascraeus", BOB))
    }

    /** Backend records with All/In/Out tabs on Ascraeus, and the balance the chain holds. */
    @Test
    fun recordsFromTheBackendWithInAndOutTabs() {
        val wb = wallet("Ascraeus")
        val main = token(wb)
        // Sending to CAROL first makes sure the outgoing records contain at least one entry.
        next(send(main, CAROL, "0.1"))
        val a = start<TransRecordsActivity> { putExtra("DATA", main.id) }
        val vm = vm<TransRecordsViewModel>(a)
        val pages = ArrayList<List<TransRecords.Record>>()
        // observeForever collects every page emitted, so each new load shows up as growth in
        // pages.size.
        vm.records.observeForever { pages += it }
        TestEnv.waitUntil { pages.isNotEmpty() && vm.balance.value != null }
        // The screen's balance string has to equal what balance() reads from the chain for the
        // same address.
        assertEquals(balance("Ascraeus", wb.address).toString(), vm.balance.value)
        // transType 1 is the outgoing type, as the tab mapping below uses it.
        assertTrue(pages.last().any { it.transType == 1 && it.to.equals(CAROL, true) })
        val tabs = a.findViewById<CommonTabLayout>(R.id.stl)
        assertEquals(3, tabs.tabCount)
        // Tab 0 (All) is already loaded when the screen opens, so only tabs 1 and 2 are clicked.
        for ((tab, type) in listOf(1 to 2, 2 to 1)) { // "In" asks for type 2, "Out" for type 1
            val seen = pages.size
            // The tab views sit inside the layout's first child, so child [tab] of that container
            // is the tab to press.
            click((tabs.getChildAt(0) as ViewGroup).getChildAt(tab))
            // Each tab switch must emit a fresh page before its contents are checked.
            TestEnv.waitUntil { pages.size > seen }
            assertTrue(pages.last().all { it.transType == type })
        }
        // The last page shown is the Out tab, and it can only be non-empty because of the transfer
        // sent above.
        assertTrue(pages.last().isNotEmpty())
    }

    /** Records on BSC: no history API, so an empty token shows BSCEmptyState whose link opens the explorer; a sent transfer shows as pending and the timer settles it by its receipt. */
    @Test
    fun bscRecordsAreLocalAndTheTimerSettlesThem() {
        val wb = wallet("BSC")
        // A token row with no transfers from this wallet, so its record list is empty.
        val empty = start<TransRecordsActivity> { putExtra("DATA", token(wb, "0x8a9424745056Eb399FD19a0EC26A14316684e274").id) }
        val container = TransferKit.container(empty)
        // btn_more exists only after the empty state has been bound into the container.
        TestEnv.waitUntil { container.findViewById<View>(R.id.btn_more) != null }
        click(container.findViewById(R.id.btn_more))
        val web = next(empty)!!
        assertEquals("com.taltania.app.ui.web.ProviderWebActivity", web.component!!.className)
        // The link opens the explorer page of this wallet's address.
        assertTrue(web.getStringExtra("DATA")!!.contains("/address/" + wb.address))
        val main = token(wb)
        val hash = next(send(main, CAROL, "0.01"))!!.getStringExtra(TransDetailActivity.TRANS_ID)
        val a = start<TransRecordsActivity> { putExtra("DATA", main.id) }
        // The list lives inside the container's success-state content view.
        val rv = TransferKit.container(a).originTargetView.findViewById<RecyclerView>(R.id.rv)
        // The transfer just sent appears from the local pending records.
        TestEnv.waitUntil { rv.adapter!!.itemCount > 0 }
        val dao = DaoHelper.instance.transPendingRecordDao
        // This polls for up to 20000 ms. detachAll drops the DAO's cached entities so each poll
        // rereads the row and sees the status the timer writes.
        TestEnv.waitUntil(20000) { dao.detachAll(); dao.queryBuilder().where(TransPendingRecordDao.Properties.TransId.eq(hash)).unique().status == "success" }
    }

    /** A hash is looked up in the backend records on Huygens (no 0x there) and in the local records on the EVM chains (0x only). */
    @Test
    fun searchATransactionByHash() {
        val ccn = token(wallet("Huygens"))
        val hash = next(send(ccn, CAROL, "0.2"))!!.getStringExtra(TransDetailActivity.TRANS_ID)!!
        val a = start<SearchTransIdActivity> { putExtra("DATA", ccn.id) }
        val rv = list(a)
        type(a, R.id.et_search, hash)
        // On Huygens the 0x-prefixed hash is refused with activity_token_8.
        click(a.findViewById(R.id.tv_search))
        assertEquals(app.getString(R.string.activity_token_8), toast())
        // The same hash without its 0x prefix is found among the backend records.
        type(a, R.id.et_search, hash.removePrefix("0x"))
        click(a.findViewById(R.id.tv_search))
        TestEnv.waitUntil { rv.adapter!!.itemCount == 1 }
        val oort = token(wallet("Ascraeus"))
        val evmHash = next(send(oort, CAROL, "0.2"))!!.getStringExtra(TransDetailActivity.TRANS_ID)!!
        val b = start<SearchTransIdActivity> { putExtra("DATA", oort.id) }
        // On Ascraeus the hash is searched with its 0x prefix, against the local records.
        type(b, R.id.et_search, evmHash)
        click(b.findViewById(R.id.tv_search))
        TestEnv.waitUntil { list(b).adapter!!.itemCount == 1 }
    }

    /** Recent recipients, newest first, named from the address book; a row opens a transfer to it. */
    @Test
    fun recentRecipientsOpenATransfer() {
        val main = token(wallet("Ascraeus"))
        // Any refusal of a duplicate is ignored. The test only needs a contact named Carol to
        // exist for this chain.
        AddBookViewModel().saveAddress(CAROL, "Carol", "", "Ascraeus") // refused if an earlier test saved it
        next(send(main, CAROL, "0.01"))
        val a = start<TransferHistoryActivity> { putExtra("DATA", main.id) }
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        TestEnv.waitUntil { rv.adapter!!.itemCount > 0 }
        // A known recipient's row shows the contact name followed by the address in parentheses.
        assertTrue(row(rv, 0).findViewById<TextView>(R.id.tv_address).text.startsWith("Carol ("))
        click(row(rv, 0).findViewById(R.id.rl))
        val i = next(a)!!
        assertEquals(TransferActivity::class.java.name, i.component!!.className)
        // The row passes the recipient under "ADDRESS" and the token id under "DATA". A missing id
        // would read as 0.
        assertEquals(listOf(CAROL, main.id), listOf(i.getStringExtra("ADDRESS"), i.getLongExtra("DATA", 0)))
    }

    /** The wallet's tokens to pick from; the pick opens the transfer of that token with its chain balance. */
    @Test
    fun pickTheTokenToSend() {
        val wb = wallet("BSC")
        // The native row is created before USDT, so row 1 is expected to be the USDT token.
        token(wb)
        val usdt = token(wb, BSC_USDT)
        val a = start<SelectTokenActivity> { putExtra("DATA", wb.walletId) }
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        TestEnv.waitUntil { rv.adapter!!.itemCount >= 2 }
        click(row(rv, 1).findViewById(R.id.rl_balance))
        val i = next(a)!!
        assertEquals(usdt.id, i.getLongExtra("DATA", 0))
        val t = open(i) as TransferActivity
        TestEnv.waitUntil { vm<TransferViewModel>(t).balance.value != null }
        // The transfer screen's balance must match the token balance that balance() reads through
        // the contract path.
        assertEquals(balance("BSC", wb.address, BSC_USDT).toString(), vm<TransferViewModel>(t).balance.value)
    }

    /** The address book: TYPE 0 browses with the chain filter and opens the editor; TYPE 1 hands the contact to the open transfer; TYPE 2 opens one. */
    @Test
    fun addressBookBrowsePickAndTransfer() {
        AddBookViewModel().saveAddress(BOB, "Bob", "bsc friend", "BSC")
        AddBookViewModel().saveAddress(CAROL, "Carol", "", "Ascraeus")
        val a = start<AddressBookActivity>()
        val right = a.findViewById<RecyclerView>(R.id.rv_right)
        TestEnv.waitUntil { right.adapter!!.itemCount >= 2 }
        val all = vm<AddressBookViewModel>(a).addressBookList.value!!
        // Row 2 of the left list is the BSC filter.
        click(row(a.findViewById(R.id.rv_left), 2).findViewById(R.id.rl)) // BSC
        // The filtered count has to equal the number of BSC contacts in the unfiltered list.
        TestEnv.waitUntil { right.adapter!!.itemCount == all.count { it.chainType == "BSC" } }
        click(row(right, 0).findViewById(R.id.rl))
        // Without a TYPE extra, a row opens the contact editor.
        assertEquals(AddBookActivity::class.java.name, next(a)!!.component!!.className)

        // The transfer screen is started first, so that it is open for pick mode to hand the
        // contact to.
        val main = token(wallet("BSC"))
        val transfer = start<TransferActivity> { putExtra("DATA", main.id) }
        val firstBsc = all.first { it.chainType == "BSC" }.address
        val pick = start<AddressBookActivity> { putExtra(AddressBookActivity.TYPE, 1) }
        TestEnv.waitUntil { pick.findViewById<RecyclerView>(R.id.rv_right).adapter!!.itemCount > 0 }
        click(row(pick.findViewById(R.id.rv_right), 0).findViewById(R.id.rl))
        // Picking a contact finishes the picker and fills the already open transfer's address with
        // the first BSC contact.
        assertTrue(pick.isFinishing)
        assertEquals(firstBsc, text(transfer, R.id.et_to_address))

        // With TYPE 2 and a token id, a row starts a new transfer instead.
        val go = start<AddressBookActivity> { putExtra(AddressBookActivity.TYPE, 2); putExtra("DATA", main.id) }
        TestEnv.waitUntil { go.findViewById<RecyclerView>(R.id.rv_right).adapter!!.itemCount > 0 }
        click(row(go.findViewById(R.id.rv_right), 0).findViewById(R.id.rl))
        val i = next(go)!!
        assertEquals(listOf(TransferActivity::class.java.name, firstBsc, main.id), listOf(i.component!!.className, i.getStringExtra("ADDRESS"), i.getLongExtra("DATA", 0)))
    }

    /** Contacts: add (chain from the picker), a duplicate on the same chain and a bad address refused, edit, delete after the confirm. */
    @Test
    fun addEditAndDeleteAContact() {
        // A fresh random key pair gives an address that no earlier test saved, so the row counts
        // start from zero.
        val address = Keys.toChecksumAddress(Keys.getAddress(Keys.createEcKeyPair()))
        val dao = DaoHelper.instance.addressBookBeanDao
        // Defined as a function so each call runs the query again.
        fun rows() = dao.queryBuilder().where(AddressBookBeanDao.Properties.Address.eq(address)).list()
        val a = start<AddBookActivity>()
        type(a, R.id.et_name, "Dan")
        type(a, R.id.et_address, "0x12345")
        click(a.findViewById(R.id.rl_blockchain))
        val picker = next(a)!!
        val c = open(picker)
        click(c.findViewById(R.id.ll_bsc))
        // The picker's result is passed back to the add screen by hand with receiveResult. Only
        // the result code is forwarded, with no data intent.
        shadowOf(a).receiveResult(picker, shadowOf(c).resultCode, null)
        assertEquals(ChainUtil.getAssetChainFullName("BSC"), text(a, R.id.tv_blockchain))
        // "0x12345" is refused with the invalid-address message for the chosen chain, BSC.
        click(a.findViewById(R.id.btn_add))
        assertEquals(app.getString(R.string.activity_add_book_1, "BSC"), toast())
        type(a, R.id.et_address, address)
        click(a.findViewById(R.id.btn_add))
        // A successful add finishes the screen and stores exactly one BSC row.
        assertTrue(a.isFinishing)
        assertEquals(listOf("BSC"), rows().map { it.chainType })

        // CHAIN_SELECT presets the chain, so the picker is not needed.
        val again = start<AddBookActivity> { putExtra("CHAIN_SELECT", "BSC") }
        type(again, R.id.et_name, "Dan again")
        type(again, R.id.et_address, address)
        click(again.findViewById(R.id.btn_add))
        assertEquals(app.getString(R.string.activity_add_book_2), toast())
        // The duplicate is refused and the row count stays at one.
        assertEquals(1, rows().size)

        // Passing the stored row as JSON in DATA opens the screen on that existing contact.
        val edit = start<AddBookActivity> { putExtra("DATA", Gson().toJson(rows()[0])) }
        type(edit, R.id.et_name, "Daniel")
        click(edit.findViewById(R.id.btn_add))
        // Without detachAll the query could return the cached entity, which still has the old
        // name.
        dao.detachAll()
        assertEquals("Daniel", rows()[0].name)

        val del = start<AddBookActivity> { putExtra("DATA", Gson().toJson(rows()[0])) }
        click(del.findViewById(R.id.btn_delete))
        // The confirm dialog is added asynchronously, so the test waits until its view exists.
        TestEnv.waitUntil { del.supportFragmentManager.fragments.any { it is ConfirmDialog && it.view != null } }
        // Here btn_left confirms the delete, which removes the row and finishes the screen.
        click(del.supportFragmentManager.fragments.first { it is ConfirmDialog }.requireView().findViewById(R.id.btn_left))
        dao.detachAll()
        assertTrue(rows().isEmpty())
        assertTrue(del.isFinishing)
    }
}
