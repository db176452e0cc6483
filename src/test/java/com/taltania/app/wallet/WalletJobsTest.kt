/*
 * Drives the wallet jobs end to end under Robolectric by clicking through the real activities,
 * dialogs and bottom sheets. Each test then checks the wallet rows in the DaoHelper database, the
 * keystores WalletManager finds, toasts, and the RefreshTokenEvent posts this instance collects.
 * The helpers chain the screens: click idles the main looper around each click, follow opens the
 * activity the previous screen asked to start with the intent it sent, and items lays a
 * RecyclerView out so its rows exist. Every test starts from a fresh database and a cleared
 * CHAIN_SELECT preference.
 */
package com.taltania.app.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.App
import com.taltania.app.MainActivity
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.dialog.CreateSubWalletDialog
import com.taltania.app.dialog.QRCodeDialog
import com.taltania.app.dialog.export.ExportDialog
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.fragment.home.HomeFragment
import com.taltania.app.fragment.home.TokenFragment
import com.taltania.app.ui.backup.confirm.BackUpConfirmActivity
import com.taltania.app.ui.backup.mnemonic.BackUpMnemonicActivity
import com.taltania.app.ui.chain.ChooseChainActivity
import com.taltania.app.ui.create.CreateActivity
import com.taltania.app.ui.import_.ImportActivity
import com.taltania.app.ui.import_.keystore.ImportKeystoreActivity
import com.taltania.app.ui.import_.mnemonic.ImportMnemonicActivity
import com.taltania.app.ui.import_.privatekey.ImportPrivateKeyActivity
import com.taltania.app.ui.recover.RecoverActivity
import com.taltania.app.ui.wallet.WalletManagementActivity
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.bottomsheet.TokenListBottomSheetDialog
import com.google.gson.Gson
import org.elverex.tokencore.wallet.WalletManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The wallet jobs, driven through the screens as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    /**
     * Twelve words, eleven abandon then about, used by the recover and import tests; abandon0 is
     * the address those tests expect for it on each chain they check.
     */
    private val abandon = (List(11) { "abandon" } + "about").joinToString(" ")
    private val abandon0 = "0x9858effd232b4033e47d90003d41ec34ecaeda94"
    /**
     * alice is the address the private-key import expects from this key, and the export check
     * expects the key back without its 0x.
     */
    private val alicePk = "0x9c0257114eb9399a2985f8e75dad7600c5d89fe3824ffa99ec1c3eb8bf3b0501"
    private val alice = "0x328809bc894f92807417d2dad6b7c998c1afdac6"
    /**
     * Filled by onRefresh while this instance is registered on the default EventBus; the tests
     * read only its last entry.
     */
    private val events = ArrayList<RefreshTokenEvent>()

    /**
     * EventBus delivers each posted RefreshTokenEvent here between the register in setUp and the
     * unregister in tearDown; without the unregister the default bus would keep this test
     * instance.
     */
    @Subscribe
    fun onRefresh(e: RefreshTokenEvent) { events += e }

    // one database per test: DaoHelper keeps its instance in a static
    private fun resetDao() = DaoHelper::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)

    @Before
    fun setUp() {
        // Cleared before each test so DaoHelper.instance builds a new database instead of reusing
        // the previous test's, and cleared again in tearDown so none is left behind.
        resetDao()
        // An empty CHAIN_SELECT means no wallet-list column was picked last; the switch test
        // checks it becomes BSC after a pick.
        App.prefs.push("CHAIN_SELECT", "")
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        resetDao()
    }

    /**
     * Runs the main looper's queued tasks, including delayed ones due within 1.1 seconds of
     * simulated time, so posted UI work and fragment transactions finish before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    /**
     * Idles first so pending layout and listeners are in place, asserts that performClick returned
     * true, which happens only when a click listener ran, then idles so whatever the click started
     * can run.
     */
    private fun click(v: View) { idle(); assertTrue(v.performClick()); idle() }
    private fun View.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun wallets(): List<WalletBean> = DaoHelper.instance.walletBeanDao.queryBuilder().list()
    /**
     * Text of the most recent toast, or null when no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Points the intent at cls and runs the activity through setup, so it is created, started,
     * resumed and visible before it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(ApplicationProvider.getApplicationContext(), cls)).setup().get()

    /** The screen [from] started next, which must be [cls], started with the intent it got. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // Takes the next started intent off the shadow's queue, so each started screen is followed
        // once, and its extras such as DATA reach the activity opened here.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent)
    }

    private fun items(rv: RecyclerView): List<View> {
        // An exact 1080 by 8000 measure and layout makes the adapter bind its rows; only rows that
        // fit within that height become children and are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private inline fun <reified T : DialogFragment> dialog(a: AppCompatActivity): View {
        idle()
        // Idling first lets a pending show commit; the newest fragment of type T is taken, so
        // after repeated opens the latest dialog is read, and last or requireView throws if none
        // exists with a view.
        return a.supportFragmentManager.fragments.filterIsInstance<T>().last().requireView()
    }

    /** The password dialog a menu row opens, answered with [pwd]. */
    private fun password(a: AppCompatActivity, row: Int, pwd: String) {
        // Clicks the menu row, types pwd into the WalletPasswordDialog it opens and confirms; what
        // follows is a toast for a wrong password or the row's own action, as the tests check.
        click(a.findViewById(row))
        val v = dialog<com.taltania.app.dialog.WalletPasswordDialog>(a)
        v.type(R.id.et_pwd, pwd)
        click(v.findViewById(R.id.btn_confirm))
    }

    private fun fillAndAgree(a: Activity, vararg fields: Pair<Int, String>) {
        // Fields are typed through the window's decor view so their ids are found anywhere in the
        // layout; the agree toggle is clicked only after every field is set.
        fields.forEach { (id, s) -> a.window.decorView.type(id, s) }
        click(a.findViewById(R.id.iv_agreed))
    }

    /** The wallet list sheet over [host]: optionally a left column is picked first. */
    private fun sheet(host: Activity, list: List<WalletBean>, pick: (WalletBean) -> Unit = {}): View {
        // The list goes in as a new ArrayList, and once the looper idles the sheet is the latest
        // dialog, whose decor view is returned.
        TokenListBottomSheetDialog(host).setTokenList(ArrayList(list)).setOnItemClickListener { pick(it) }.build().show()
        idle()
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Clicks the row at pos in the sheet's left column, choosing the column whose wallets then
     * fill rv_right.
     */
    private fun left(sheet: View, pos: Int) = click(items(sheet.findViewById(R.id.rv_left))[pos].findViewById(R.id.rl))

    /** The wallet list's add action for [chain] and the create-method dialog's button [button]. */
    private fun addWallet(host: Activity, chain: String, button: Int) {
        val v = sheet(host, wallets())
        // Maps a chain name to its left-column position, for example BSC to 3; position 0 is the
        // identity column, which the restore test opens to see all five chains.
        left(v, listOf("id", "Mainnet", "Ascraeus", "BSC", "Huygens", "MCP").indexOf(chain))
        click(v.findViewById(R.id.sl_add_wallet))
        // The add action records the chain on App before the create-method dialog shows, and the
        // wallet made afterwards lands on that chain, as the create and import tests check.
        assertEquals(chain, App.instance.lastChooseChainType)
        // button is btn_create or btn_import in that dialog, and the choice decides whether
        // CreateActivity or ImportActivity is started next.
        click(ShadowDialog.getLatestDialog().findViewById(button))
    }

    private fun chooseChains(a: ChooseChainActivity, untick: List<Int>) {
        // In these tests each click on a row's ll takes that chain off; rows run Mainnet,
        // Ascraeus, BSC, Huygens and MCP, so unticking 3 and 4 leaves Mainnet, Ascraeus and BSC.
        val rows = items(a.findViewById(R.id.rv))
        untick.forEach { click(rows[it].findViewById(R.id.ll)) }
        click(a.findViewById(R.id.btn_create))
    }

    @Test
    fun b1_createFirstWalletBackUpAndConfirm() {
        // from the app's start: with no wallet MainActivity shows TokenFragment
        TestEnv.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab0") is TokenFragment)
        click(main.findViewById(R.id.rl_create))
        val create = follow(main, CreateActivity::class.java)
        fillAndAgree(create, R.id.et_name to "Alice", R.id.et_pwd to "password1", R.id.et_new_pwd to "password2")
        assertFalse(create.findViewById<View>(R.id.btn_create).isEnabled) // passwords differ
        create.window.decorView.type(R.id.et_new_pwd, "password1")
        click(create.findViewById(R.id.btn_create))
        val backup = follow(create, BackUpMnemonicActivity::class.java)
        // The mnemonic comes from the JSON CreateWalletBean in the DATA extra, and its twelve
        // words give the order in which they must be re-entered.
        val words = Gson().fromJson(backup.intent.getStringExtra("DATA"), CreateWalletBean::class.java).mnemonic.split(" ")
        assertEquals(12, items(backup.findViewById(R.id.rv)).size)
        click(backup.findViewById(R.id.btn_next))
        val confirm = follow(backup, BackUpConfirmActivity::class.java)
        // Texts of the pick-list buttons are read once here, so later picks find their rows by
        // these positions.
        val un = items(confirm.findViewById(R.id.rv_un)).map { it.findViewById<TextView>(R.id.btn_mnemonic).text.toString() }
        // a wrong first word is marked and can be taken back
        click(items(confirm.findViewById(R.id.rv_un))[un.indexOfFirst { it != words[0] }].findViewById(R.id.btn_mnemonic))
        // Slot 0 of rv is the first answer slot; its error mark shows the wrong word went there,
        // and btn_mnemonic_err returns that word.
        val slot0 = items(confirm.findViewById(R.id.rv))[0]
        assertEquals(View.VISIBLE, slot0.findViewById<View>(R.id.iv_error).visibility)
        click(slot0.findViewById(R.id.btn_mnemonic_err))
        // Positions already clicked go into used, so a word that appears twice in the phrase takes
        // two different buttons.
        val used = HashSet<Int>()
        words.forEach { w ->
            val i = un.indices.first { it !in used && un[it] == w }.also { used += it }
            click(items(confirm.findViewById(R.id.rv_un))[i].findViewById(R.id.btn_mnemonic))
        }
        click(confirm.findViewById(R.id.btn_next))
        // no chain picked in the wallet list: the first wallet is the identity, on the chains ticked
        val choose = follow(confirm, ChooseChainActivity::class.java)
        chooseChains(choose, listOf(3, 4)) // Huygens, MCP off
        // Saving completes after the click returns, so the test polls until the three rows exist.
        TestEnv.waitUntil { wallets().size == 3 }
        assertEquals(setOf("Mainnet", "Ascraeus", "BSC"), wallets().map { it.chainType }.toSet())
        // Every identity wallet carries the name typed on CreateActivity and starts with one
        // token, whose contract address is main.
        assertTrue(wallets().all { it.isIdentity && it.walletName == "Alice" && it.tokenBeans.single().contractAddress == "main" })
        assertEquals(MainActivity::class.java.name, shadowOf(choose).nextStartedActivity.component!!.className)
        // The latest refresh event names the first wallet row.
        assertEquals(wallets()[0].walletId, events.last().walletId)
        // back on MainActivity the wallet tab turns into the home screen
        TestEnv.waitUntil { main.supportFragmentManager.findFragmentByTag("tab0") is HomeFragment }
        // Home's menu opens the wallet list, which switches the current wallet
        click(main.findViewById(R.id.iv_menu))
        // The sheet appears later, so the test waits for a dialog that holds rv_left rather than
        // taking whatever dialog is newest.
        TestEnv.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_left) != null }
        val list = ShadowDialog.getLatestDialog().window!!.decorView
        // Position 3 is the BSC column, whose right list holds the one BSC wallet; picking it sets
        // App.chainType and the WALLET_ID preference.
        left(list, 3)
        click(items(list.findViewById(R.id.rv_right)).single().findViewById(R.id.ll))
        val bsc = wallets().single { it.chainType == "BSC" }
        assertEquals(listOf("BSC", bsc.walletId), listOf(App.instance.chainType, App.prefs.pull("WALLET_ID", "")))
        // its wallet icon opens wallet management
        idle()
        click(main.findViewById(R.id.iv_wallet_icon))
        assertEquals("Alice", follow(main, WalletManagementActivity::class.java).findViewById<TextView>(R.id.tv_wallet_name).text)
    }

    @Test
    fun b1_createFromWalletListForOneChain() {
        // A bare AppCompatActivity hosts the wallet-list sheet, so this flow starts at the add
        // action without MainActivity.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        addWallet(host, "BSC", R.id.btn_create)
        val create = follow(host, CreateActivity::class.java)
        fillAndAgree(create, R.id.et_name to "Bee", R.id.et_pwd to "password1", R.id.et_new_pwd to "password1")
        click(create.findViewById(R.id.btn_create))
        val backup = follow(create, BackUpMnemonicActivity::class.java)
        click(backup.findViewById(R.id.btn_next))
        val confirm = follow(backup, BackUpConfirmActivity::class.java)
        // The phrase is read from the confirm screen's own DATA, which follow carried over from
        // the backup screen's intent.
        val words = Gson().fromJson(confirm.intent.getStringExtra("DATA"), CreateWalletBean::class.java).mnemonic.split(" ")
        val used = HashSet<Int>()
        words.forEach { w ->
            val un = items(confirm.findViewById(R.id.rv_un))
            val i = un.indices.first { it !in used && un[it].findViewById<TextView>(R.id.btn_mnemonic).text.toString() == w }.also { used += it }
            click(un[i].findViewById(R.id.btn_mnemonic))
        }
        click(confirm.findViewById(R.id.btn_next))
        // No ChooseChainActivity follows here: with a chain picked in the list, confirming saves
        // one wallet on that chain.
        TestEnv.waitUntil { wallets().isNotEmpty() }
        val w = wallets().single()
        assertEquals("BSC" to false, w.chainType to w.isIdentity)
        // Serial number 0 for this created wallet, against -1 for the private-key import and 1 for
        // the first sub-wallet in the tests below.
        assertEquals(0, w.serialNumber)
        assertEquals("BNB", w.tokenBeans.single().tokenSymbol)
        assertEquals(w.walletId, events.last().walletId)
    }

    @Test
    fun b2_b3_restoreIdentityThenAddAChain() {
        // Twelve abandon words fail the phrase checksum; the failure appears only after the chains
        // are confirmed, as a toast, and nothing is saved.
        val bad = open(RecoverActivity::class.java)
        fillAndAgree(bad, R.id.et_mnemonic to List(12) { "abandon" }.joinToString(" "), R.id.et_name to "Id",
            R.id.et_pwd to "password1", R.id.et_new_pwd to "password1")
        click(bad.findViewById(R.id.btn_recover))
        chooseChains(follow(bad, ChooseChainActivity::class.java), emptyList())
        TestEnv.waitUntil { toast() != null }
        assertEquals("The mnemonic phrase checksum is invalid", toast())
        assertTrue(wallets().isEmpty())

        val recover = open(RecoverActivity::class.java)
        fillAndAgree(recover, R.id.et_mnemonic to abandon, R.id.et_name to "Id", R.id.et_pwd to "password1", R.id.et_new_pwd to "password1")
        click(recover.findViewById(R.id.btn_recover))
        chooseChains(follow(recover, ChooseChainActivity::class.java), listOf(3, 4))
        TestEnv.waitUntil { wallets().size == 3 }
        // All three wallets of the identity share the same address, abandon0, across their chains.
        assertTrue(wallets().all { it.address == abandon0 && it.isIdentity })

        // the identity's missing chains show as items without address
        var picked: WalletBean? = null
        val v = sheet(recover, wallets()) { picked = it }
        left(v, 0)
        val right = items(v.findViewById(R.id.rv_right))
        // Five rows: the three wallets plus the two chains without a wallet; index 3 is Huygens,
        // in the same chain order that ChooseChainActivity uses.
        assertEquals(5, right.size)
        click(right[3].findViewById(R.id.ll))
        assertEquals("Huygens" to "", picked!!.chainType to picked!!.address)
        // what the callers do next: the identity mnemonic goes to ChooseChainActivity TYPE 1
        val mne = WalletManager.mustFindWalletById(wallets()[0].walletId).exportMnemonic("password1").mnemonic
        val bean = CreateWalletBean().apply { mnemonic = mne; pwd = "password1"; walletName = "Id"; hint = "" }
        // TYPE 1 makes ChooseChainActivity add chains to the existing identity instead of building
        // it anew.
        val add = open(ChooseChainActivity::class.java, Intent().putExtra("DATA", Gson().toJson(bean)).putExtra("TYPE", 1))
        chooseChains(add, listOf(0, 4)) // Mainnet is already there and stays; MCP off
        // Ascraeus, BSC and Huygens are ticked, but the first two already exist and are not added
        // again, so the count goes from 3 to 4.
        TestEnv.waitUntil { wallets().size == 4 }
        val huygens = wallets().single { it.chainType == "Huygens" }
        assertEquals(abandon0 to true, huygens.address to huygens.isIdentity)
        assertEquals("CCN", huygens.tokenBeans.single().tokenName)
    }

    @Test
    fun b5_b9_b12_b6_importKeyExportDeleteAndImportKeystore() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // BSC column and then the import button, so the key below is imported onto BSC.
        addWallet(host, "BSC", R.id.btn_import)
        val imp = follow(host, ImportActivity::class.java)
        click(imp.findViewById(R.id.rl_private_key))
        val pk = follow(imp, ImportPrivateKeyActivity::class.java)
        fillAndAgree(pk, R.id.et_private_key to alicePk, R.id.et_name to "Alice", R.id.et_pwd to "password1", R.id.et_new_pwd to "password1")
        click(pk.findViewById(R.id.btn_import))
        // The import finishes its screen when done, which the test polls for before reading rows.
        TestEnv.waitUntil { pk.isFinishing }
        val w = wallets().single()
        assertEquals(listOf("BSC", alice, "Alice"), listOf(w.chainType, w.address, w.walletName))
        assertEquals(-1, w.serialNumber)
        // the same key again is refused
        val again = open(ImportPrivateKeyActivity::class.java)
        fillAndAgree(again, R.id.et_private_key to alicePk, R.id.et_name to "A2", R.id.et_pwd to "password1", R.id.et_new_pwd to "password1")
        click(again.findViewById(R.id.btn_import))
        TestEnv.waitUntil { toast() == "This wallet address already exists" }
        assertEquals(1, wallets().size)

        val manage = open(WalletManagementActivity::class.java, Intent().putExtra("WALLET_ID", w.walletId))
        assertEquals(View.GONE, manage.findViewById<View>(R.id.stv_export_mne).visibility) // no mnemonic
        // A wrong password only shows a toast; the right one opens an ExportDialog showing the key
        // as hex without 0x.
        password(manage, R.id.stv_export_private_key, "wrong-pass")
        assertEquals("Wrong wallet password", toast())
        password(manage, R.id.stv_export_private_key, "password1")
        assertEquals(alicePk.removePrefix("0x"), dialog<ExportDialog>(manage).findViewById<TextView>(R.id.tv_info).text)
        password(manage, R.id.stv_export_keystore, "password1")
        // The last ExportDialog is the one the keystore row opened; its text is the keystore JSON,
        // which is kept for the re-import below.
        val keystore = manage.supportFragmentManager.fragments.filterIsInstance<ExportDialog>().last().requireView()
            .findViewById<TextView>(R.id.tv_info).text.toString()
        assertTrue(keystore.contains("\"crypto\""))

        // Deleting this private-key wallet asks for its password; the checks after it cover the
        // row, its tokens by WalletBeanId, the keystore in WalletManager, the delete event and the
        // finished screen.
        password(manage, R.id.btn_delete_wallet, "password1")
        assertTrue(wallets().isEmpty())
        assertTrue(DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(w.id)).list().isEmpty())
        // mustFindWalletById throws once the keystore is gone, so a failed result is the expected
        // outcome.
        assertTrue(runCatching { WalletManager.mustFindWalletById(w.walletId) }.isFailure)
        assertTrue(events.last().isDeleteWallet)
        assertTrue(manage.isFinishing)

        // The ImportActivity opened at the start is still used here; its keystore row leads to
        // ImportKeystoreActivity.
        click(imp.findViewById(R.id.rl_keystore))
        val ks = follow(imp, ImportKeystoreActivity::class.java)
        // The exported JSON and the password it was exported under are enough; no repeat password
        // field is filled.
        fillAndAgree(ks, R.id.et_keystore to keystore, R.id.et_name to "Back", R.id.et_pwd to "password1")
        click(ks.findViewById(R.id.btn_import))
        TestEnv.waitUntil { ks.isFinishing }
        // The same key comes back on BSC under the new name, so the earlier deletion leaves its
        // address free to import again.
        assertEquals(listOf("BSC", alice, "Back"), wallets().single().let { listOf(it.chainType, it.address, it.walletName) })
    }

    @Test
    fun b4_b7_b8_b9_b10_b11_importMnemonicAndManage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Mainnet column and then import, so the phrase is imported onto Mainnet only, with OORT
        // as its one token.
        addWallet(host, "Mainnet", R.id.btn_import)
        val imp = follow(host, ImportActivity::class.java)
        click(imp.findViewById(R.id.rl_mnemonic))
        val mne = follow(imp, ImportMnemonicActivity::class.java)
        fillAndAgree(mne, R.id.et_mnemonic to abandon, R.id.et_name to "Main", R.id.et_pwd to "password1", R.id.et_new_pwd to "password1")
        click(mne.findViewById(R.id.btn_import))
        TestEnv.waitUntil { mne.isFinishing }
        val w = wallets().single()
        assertEquals(listOf("Mainnet", abandon0, "OORT"), listOf(w.chainType, w.address, w.tokenBeans.single().tokenSymbol))

        val manage = open(WalletManagementActivity::class.java, Intent().putExtra("WALLET_ID", w.walletId))
        // rename: an unchanged or empty name is refused
        val save = (manage.findViewById<ViewGroup>(R.id.stv_head).getChildAt(3) as ViewGroup).getChildAt(0)
        // A single space counts as an empty name and gets the toast.
        manage.window.decorView.type(R.id.et_wallet_name, " ")
        click(save)
        assertEquals("Enter a new wallet name", toast())
        manage.window.decorView.type(R.id.et_wallet_name, "Renamed")
        click(save)
        // Detaching drops the DAO's cached entities, so the next query reads the saved name back
        // from the database.
        DaoHelper.instance.walletBeanDao.detachAll()
        assertEquals("Renamed", wallets().single().walletName)
        // address QR
        click(manage.findViewById(R.id.iv_qr_code))
        // Lower-casing makes the check independent of how the dialog cases the address.
        assertEquals(abandon0, dialog<QRCodeDialog>(manage).findViewById<TextView>(R.id.tv_wallet_address).text.toString().lowercase())
        // the screen turned while the QR shows: the re-created dialog shows the same address
        val turned = Robolectric.buildActivity(WalletManagementActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), WalletManagementActivity::class.java).putExtra("WALLET_ID", w.walletId)).setup()
        click(turned.get().findViewById(R.id.iv_qr_code))
        turned.recreate()
        // After recreate, turned.get() is the new activity instance, and its restored QRCodeDialog
        // must still show the wallet's address.
        assertEquals(abandon0, dialog<QRCodeDialog>(turned.get()).findViewById<TextView>(R.id.tv_wallet_address).text.toString().lowercase())
        // export mnemonic
        password(manage, R.id.stv_export_mne, "password1")
        // Twelve grid items, one for each word of the exported phrase.
        val grid = dialog<ExportDialog>(manage).findViewById<RecyclerView>(R.id.rv_mne)
        assertEquals(12, grid.adapter!!.itemCount)
        // change password: the old one must be right
        click(manage.findViewById(R.id.stv_change_pwd))
        var v = dialog<com.taltania.app.dialog.WalletChangePasswordDialog>(manage)
        v.type(R.id.et_old_pwd, "wrong-pass"); v.type(R.id.et_pwd, "password9"); v.type(R.id.et_new_pwd, "password9")
        // A wrong old password leaves the keystore on password1 and shows a toast.
        click(v.findViewById(R.id.btn_confirm))
        assertEquals("Wrong wallet password", toast())
        click(manage.findViewById(R.id.stv_change_pwd))
        // Each click opens a new dialog, so the view is looked up again before typing.
        v = dialog<com.taltania.app.dialog.WalletChangePasswordDialog>(manage)
        v.type(R.id.et_old_pwd, "password1"); v.type(R.id.et_pwd, "password9"); v.type(R.id.et_new_pwd, "password9")
        click(v.findViewById(R.id.btn_confirm))
        // The phrase now exports with password9, so the new password took effect on the keystore.
        assertEquals(abandon, WalletManager.mustFindWalletById(w.walletId).exportMnemonic("password9").mnemonic)
        // HD sub-wallet #1
        click(manage.findViewById(R.id.iv_toggle))
        password(manage, R.id.stv_create_sub_wallet, "password9")
        val sub = dialog<CreateSubWalletDialog>(manage)
        // The dialog shows the derived address before a name is given, and the child row saved
        // below stores that same address.
        assertEquals("0x6fac4d18c912343bf86fa7049364dd4e424ab9c0", sub.findViewById<TextView>(R.id.tv_address).text.toString().lowercase())
        sub.type(R.id.et_sub_wallet_name, "Sub 1")
        click(sub.findViewById(R.id.btn_confirm))
        TestEnv.waitUntil { wallets().size == 2 }
        val child = wallets().single { it.walletId != w.walletId }
        // The first child gets serial 1 and keeps its parent's walletId.
        assertEquals(listOf<Any>("Sub 1", 1, w.walletId, "0x6fac4d18c912343bf86fa7049364dd4e424ab9c0"),
            listOf(child.walletName, child.serialNumber, child.parentWalletId, child.address))
        // the next sub-wallet number is the first gap from 1
        val next = { ns: List<Int> -> manage.getNextIndex(ArrayList(ns.map { n -> WalletBean().apply { serialNumber = n } })) }
        assertEquals(listOf(1, 3, 4), listOf(next(listOf(2, 3)), next(listOf(1, 2, 4)), next(listOf(1, 2, 3))))
    }

    @Test
    fun b13_b12_switchInTheListThenRemoveAnIdentityWallet() {
        val bean = CreateWalletBean().apply { mnemonic = abandon; pwd = "password1"; walletName = "Id"; hint = "" }
        // Without TYPE, ChooseChainActivity creates the identity from the bean straight away, with
        // no backup screens.
        val choose = open(ChooseChainActivity::class.java, Intent().putExtra("DATA", Gson().toJson(bean)))
        chooseChains(choose, listOf(1, 3, 4)) // Mainnet and BSC
        TestEnv.waitUntil { wallets().size == 2 }
        var picked: WalletBean? = null
        var v = sheet(choose, wallets()) { picked = it }
        // Position 3 is the BSC column, whose header reads BNB Chain.
        left(v, 3)
        assertEquals("BNB Chain", v.findViewById<TextView>(R.id.tv_wallet_chain_type).text)
        click(items(v.findViewById(R.id.rv_right)).single().findViewById(R.id.ll))
        assertEquals("BSC", picked!!.chainType)
        // Picking a wallet stores its chain as CHAIN_SELECT, which setUp had cleared.
        assertEquals("BSC", App.prefs.pull("CHAIN_SELECT", ""))
        // the list opens again on the column last used
        v = sheet(choose, wallets())
        // Opened again with no pick, the sheet starts on the stored column.
        assertEquals("BNB Chain", v.findViewById<TextView>(R.id.tv_wallet_chain_type).text)

        val manage = open(WalletManagementActivity::class.java, Intent().putExtra("WALLET_ID", picked!!.walletId))
        // Deleting an identity wallet opens a confirm dialog with btn_remove and no password
        // prompt, unlike the private-key wallet deleted earlier.
        click(manage.findViewById(R.id.btn_delete_wallet))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove))
        // Only the BSC wallet is removed; the identity's Mainnet wallet stays.
        assertEquals(listOf("Mainnet"), wallets().map { it.chainType })
        assertTrue(WalletManager.findWalletByAddress("BSC", abandon0) == null)
        assertTrue(events.last().isDeleteWallet)
    }
}
