/*
 * Drives MainActivity and the screens around it under Robolectric with native graphics: the splash
 * hand-off to the tabs, the version dialog, tab choice by extra and by EventBus event, the Me
 * rows, the read state of notifications, and reading QR codes from a picked picture. Screens are
 * built through start, which runs TestEnv.start first, and taps go through tap, which moves the
 * clock past the one-second repeat guard. Results are read from what the shadows record: the next
 * started activity, the latest toast, the fragments in the support manager, and the rows of the
 * read-message table.
 */
package com.taltania.app.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.App
import com.taltania.app.MainActivity
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.dialog.UpdateDialog
import com.taltania.app.event.MarketsFragmentEvent
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.fragment.compute.ComputeFragment
import com.taltania.app.fragment.home.HomeFragment
import com.taltania.app.fragment.home.TokenFragment
import com.taltania.app.fragment.markets.MarketsFragment
import com.taltania.app.fragment.me.MeFragment
import com.taltania.app.ui.about.AboutUsActivity
import com.taltania.app.ui.asset.TotalAssetActivity
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.import_.privatekey.ImportPrivateKeyViewModel
import com.taltania.app.ui.notification.NotificationActivity
import com.taltania.app.ui.notification.detail.NotificationDetailActivity
import com.taltania.app.ui.scan.ScanActivity
import com.taltania.app.ui.splash.SplashActivity
import com.taltania.app.ui.web.WebActivity
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.data.DaoHelper
import org.elverex.tokencore.wallet.model.Metadata
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The app's start (splash → tabs), the update check, the Me rows, notifications and the QR scanner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainJobsTest {
    /**
     * The application, used as the context for intents and as the owner of the content resolver
     * that pick feeds.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * TestEnv.start runs before each build, ahead of create. extras is applied to an intent aimed
     * at cls, and setup drives the activity through create, start and resume.
     */
    private fun <A : Activity> start(cls: Class<A>, extras: Intent.() -> Unit = {}): A {
        TestEnv.start()
        return Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()
    }

    /**
     * Classes of the fragments now visible, with dialogs left out so the update dialog does not
     * count. The tab checks expect exactly one entry.
     */
    private fun shown(activity: FragmentActivity): List<Class<*>> =
        activity.supportFragmentManager.fragments.filter { it.isVisible && it !is DialogFragment }.map { it.javaClass }

    /** A tap, a second after the last one (the rows ignore taps closer together). */
    private fun tap(v: View) {
        // Moving the main looper clock also runs any posted work that falls due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(v.performClick())
    }

    /**
     * null while no update dialog has been added.
     */
    private fun dialog(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().firstOrNull()

    @Test
    fun startsOnTheWalletTabAndOffersTheNewerVersion() {
        val splash = start(SplashActivity::class.java)
        // Two seconds let the splash fire its delayed hand-off. The intent it started is then used
        // to build MainActivity, as the system would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertTrue(splash.isFinishing)
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = controller.get()
        // With no wallet yet, the wallet tab shows TokenFragment.
        assertEquals(listOf(TokenFragment::class.java), shown(main))
        // /config/version serves 2.3.0 (230) over the installed 2.0.3 (43)
        TestEnv.waitUntil { dialog(main) != null }
        val root = dialog(main)!!.requireView()
        assertEquals("New version 2.3.0 available", root.findViewById<android.widget.TextView>(R.id.tv_version).text.toString())
        // the first wallet swaps TokenFragment for HomeFragment (RefreshTokenEvent)
        val vm = ImportPrivateKeyViewModel()
        // The import goes through the same view model the import screen uses, so the tab swap
        // comes from the app's own reaction and not from the test.
        vm.importWallet(Metadata().apply { name = "BNB"; chainType = "BSC"; source = "PRIVATE" },
            "0x9c0257114eb9399a2985f8e75dad7600c5d89fe3824ffa99ec1c3eb8bf3b0501", "alice", "abcd1234")
        TestEnv.waitUntil { shown(main).contains(HomeFragment::class.java) }
        assertEquals(listOf(HomeFragment::class.java), shown(main))
        // and a later start opens on HomeFragment
        assertEquals(listOf(HomeFragment::class.java), shown(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
        // the screen turned while the dialog shows: the re-created screen offers the version once
        controller.recreate()
        // After recreate, counting UpdateDialog fragments rather than just finding one is what
        // would catch a second copy added on top of the restored one.
        TestEnv.waitUntil { dialog(controller.get()) != null }
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is UpdateDialog })
    }

    @Test
    fun backDuringTheSplashOpensNothing() {
        val splash = start(SplashActivity::class.java)
        // Back is pressed before the delay ends. The two seconds that follow cover when the
        // hand-off would have fired, yet no activity is recorded as started.
        splash.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun mainIndexAndMarketEventsSelectTheTab() {
        // MAIN_INDEX 2 selects ComputeFragment at create. Index 4 later arrives through newIntent
        // on the same activity and selects MeFragment, so the extra is honoured on new intents
        // too.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("MAIN_INDEX", 2))
        TestEnv.start()
        val main = controller.setup().get()
        assertEquals(listOf(ComputeFragment::class.java), shown(main))
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("MAIN_INDEX", 4))
        assertEquals(listOf(MeFragment::class.java), shown(main))
        // The looper is idled after posting so that any work the subscriber posts runs before the
        // tab is checked.
        EventBus.getDefault().post(MarketsFragmentEvent(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(MarketsFragment::class.java), shown(main))
    }

    @Test
    fun meRowsOpenTheirScreens() {
        val main = start(MainActivity::class.java) { putExtra("MAIN_INDEX", 4) }
        val me = main.supportFragmentManager.fragments.first { it is MeFragment }.requireView()
        val rows = mapOf(R.id.stv_about_us to AboutUsActivity::class.java, R.id.stv_address_book to AddressBookActivity::class.java,
            R.id.stv_assets_overview to TotalAssetActivity::class.java, R.id.stv_notifications to NotificationActivity::class.java,
            R.id.stv_help_center to WebActivity::class.java, R.id.stv_feedback to WebActivity::class.java)
        // nextStartedActivity also takes the intent off the shadow's queue, so each row's check
        // sees only the start its own tap caused.
        for ((id, cls) in rows) {
            tap(me.findViewById<View>(id))
            val started = shadowOf(main).nextStartedActivity
            assertEquals(cls.name, started.component!!.className)
            // Help center and feedback both open WebActivity, so the DATA extra is what tells them
            // apart; only help center's is checked.
            if (id == R.id.stv_help_center) assertEquals("https://docs.wallet-vendor.example/community/wallet/faq", started.getStringExtra("DATA"))
        }
    }

    @Test
    fun aboutAsksOnlyWhenTheUserChecks() {
        val about = start(AboutUsActivity::class.java)
        val upgrade = about.findViewById<android.view.ViewGroup>(R.id.stv_upgrade)
        // The check at start only fills in the upgrade row's text, which texts finds by walking
        // every TextView under the row.
        TestEnv.waitUntil { texts(upgrade).contains("New version 2.3.0 available") }
        assertNull(dialog(about)) // the check at start only marks the row
        tap(upgrade)
        TestEnv.waitUntil { dialog(about) != null }
        // no browser here: ProtocolUtil.openBrowser falls back to WebActivity
        tap(dialog(about)!!.requireView().findViewById<View>(R.id.btn_confirm))
        // With no browser present, confirming the dialog leads to WebActivity, with the download
        // address in DATA.
        val page = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals("https://www.wallet-vendor.example/download/wallet-2.3.0.apk", page.getStringExtra("DATA"))
    }

    @Test
    fun openedMessagesStayRead() {
        val list = start(NotificationActivity::class.java)
        TestEnv.waitUntil { list.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount == 4 }
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        // measure(0, 0) passes UNSPECIFIED specs, and the 480 by 800 layout then creates the view
        // holders read below.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)
        tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val open = shadowOf(list).nextStartedActivity
        // Row 0 carries message id 4, so the list is newest first. The id reaches the detail
        // screen through DATA.
        assertEquals(4, open.getIntExtra("DATA", 0)) // the newest first
        val detail = Robolectric.buildActivity(NotificationDetailActivity::class.java, open).setup().get()
        TestEnv.waitUntil { detail.findViewById<android.widget.TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }
        val title = detail.findViewById<android.widget.TextView>(R.id.tv_title)
        assertEquals("Compute tasks", title.text.toString())
        // The newest message has no previous entry, so that control is gone; next moves on to id
        // 3.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_previous).visibility)
        tap(detail.findViewById<View>(R.id.ll_next))
        TestEnv.waitUntil { title.text.toString() == "P2P market open" }
        val read = DaoHelper.getInstance().readMsgBeanDao.loadAll().map { it.msgId }.sorted()
        // Only the two messages opened, 4 and then 3, are stored as read. Sorting makes the check
        // independent of the order they were saved in.
        assertEquals(listOf(3, 4), read)
        // a new list shows those two read, the others not
        val list2 = start(NotificationActivity::class.java)
        TestEnv.waitUntil { list2.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount == 4 }
        val again = list2.findViewById<RecyclerView>(R.id.rv)
        again.measure(0, 0); again.layout(0, 0, 480, 800)
        val dots = (0 until 4).map { again.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.v_read).visibility }
        // The v_read dot is GONE on read rows. Newest first means positions 0 and 1 are ids 4 and
        // 3.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), dots)
    }

    @Test
    fun albumCodeGoesBackWithTheScannerType() {
        val got = ArrayList<ScanCodeEvent>()
        // The subscriber is registered on the default bus, and the finally block below unregisters
        // it so it cannot catch events from later tests.
        val recorder = object { @Subscribe fun on(e: ScanCodeEvent) { got += e } }
        EventBus.getDefault().register(recorder)
        // An all-white bitmap with no code in it, for the failure case.
        val blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) }
        try {
            // For each scanner TYPE from 0 to 3, a code holding a distinct text is picked, and the
            // scanner must finish once it has posted the result.
            for (type in 0..3) {
                val scan = start(ScanActivity::class.java) { putExtra("TYPE", type) }
                pick(scan, CodeUtils.createQRCode("0xabc$type", 300), "qr$type")
                assertTrue(scan.isFinishing)
            }
            // One event per type, in order, each carrying the decoded text and the TYPE the
            // scanner was opened with.
            assertEquals((0..3).map { ScanCodeEvent("0xabc$it", it) }, got)
            // a picture with no code in it: reported, the scanner stays
            val scan = start(ScanActivity::class.java) { putExtra("TYPE", 1) }
            pick(scan, blank, "blank")
            assertEquals("No QR code found in the image", ShadowToast.getTextOfLatestToast())
            assertFalse(scan.isFinishing)
            // The failed decode posts nothing, so only the four earlier events remain.
            assertEquals(4, got.size)
        } finally {
            EventBus.getDefault().unregister(recorder)
        }
    }

    /**
     * Gathers the text of every TextView under v, depth first. Other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? android.widget.TextView)?.text?.toString())

    /** Taps "album" and answers the picker with [picture]. */
    private fun pick(scan: ScanActivity, picture: Bitmap, name: String) {
        // The album tap must ask for ACTION_PICK through startActivityForResult, which is the
        // request answered below.
        tap(scan.findViewById<View>(R.id.tv_album))
        val request = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val uri = Uri.parse("content://media/picked/$name")
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The picture's PNG bytes are served for a made-up content uri, and receiveResult hands
        // that uri back with RESULT_OK as the picker's answer.
        shadowOf(app.contentResolver).registerInputStream(uri, png.inputStream())
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
