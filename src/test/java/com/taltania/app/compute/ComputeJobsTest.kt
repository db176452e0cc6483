/*
 * Robolectric tests that drive the compute task screens and their view models against the local
 * HTTP servers that TestEnv.start brings up before each test. Each test picks a wallet with
 * select, builds a fragment or activity and waits on the main looper with TestEnv.waitUntil. It
 * then checks views, LiveData values and private fields read by reflection. TestEnv starts the
 * servers once per JVM, so server state such as subscriptions and uploads carries over between
 * tests. For that reason j1 reads the subscription flag from the server instead of assuming it.
 */
package com.taltania.app.compute

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.fragment.compute.ComputeFragment
import com.taltania.app.fragment.nfts.MyCollectionFragment
import com.taltania.app.fragment.tier.Tier1Fragment
import com.taltania.app.fragment.tier.Tier2Fragment
import com.taltania.app.markets.MarketKit
import com.taltania.app.transfer.ReceiveJobTest
import com.taltania.app.ui.compute.NFTListActivity
import com.taltania.app.ui.compute.TaskDetailActivity
import com.taltania.app.ui.compute.TaskDetailViewModel
import com.taltania.app.ui.compute.TaskHistoryActivity
import com.taltania.app.ui.compute.TaskStartActivity
import com.taltania.app.ui.compute.TaskStartViewModel
import com.taltania.app.ui.compute.TaskSubmitActivity
import com.taltania.app.view.bottomsheet.NFTICONDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Utf8String
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.elverex.tokencore.foundation.utils.NumericUtil

/** The compute jobs on their screens, against the stand-in task APIs and the Ascraeus node. */
@RunWith(RobolectricTestRunner::class)
class ComputeJobsTest {
    /**
     * Typed as App so app-specific calls such as setSelectWallet are available.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * The servers sit behind a lazy value, so only the first call in a JVM starts them; later
     * calls just read it.
     */
    @Before
    fun start() = TestEnv.start()

    /** Selects [key]'s Ascraeus wallet as the app's current wallet. */
    private fun select(key: String, name: String) {
        // The returned row supplies the wallet id and address that setSelectWallet stores as the
        // current wallet for the Ascraeus chain type.
        val w = MarketKit.importWallet("Ascraeus", key, name)
        app.setSelectWallet(w.walletId, "Ascraeus", w.address)
    }

    /**
     * Reads a private field by reflection with an unchecked cast. A wrong T only fails where the
     * value is later used, not here.
     */
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun RecyclerView.row(position: Int): View {
        // Forces a measure and layout at 1080 by 4000 px so the RecyclerView creates its view
        // holders. Without a layout, findViewHolderForAdapterPosition returns null and the !!
        // throws. Only rows that fit within 4000 px can be fetched.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun task(id: Int): TaskBean {
        // A fresh view model asks the server for task [id]. The result arrives asynchronously, so
        // the looper is run until taskBean is set.
        val vm = TaskDetailViewModel()
        vm.getTaskDetail(id)
        TestEnv.waitUntil { vm.taskBean.value != null }
        return vm.taskBean.value!!
    }

    @Test
    fun j1_computeHomeListsTasksAndOpensThem() {
        select(MarketKit.ALICE, "alice-oort")
        val home = MarketKit.host(ComputeFragment.newInstance())
        val rv = home.requireView().findViewById<RecyclerView>(R.id.rv)
        // Waiting on both the list and the staked total ensures both server calls have answered
        // before anything is asserted.
        TestEnv.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 && home.requireView().findViewById<TextView>(R.id.tv_total_staked).text.isNotEmpty() }
        assertEquals(listOf(1, 2), home.field<ArrayList<TaskBean>>("taskList").map { it.id }) // task 3 ended in 2024
        assertEquals("1250 OORT", home.requireView().findViewById<TextView>(R.id.tv_total_staked).text.toString()) // seeded stakes
        MarketKit.tap(rv.row(0).findViewById(R.id.ll_view_nft))
        // The NFT link opens NFTICONDialog as a child fragment of the home fragment, not as an
        // activity.
        TestEnv.waitUntil { home.childFragmentManager.fragments.any { it is NFTICONDialog } }
        MarketKit.tap(rv.row(0).findViewById(R.id.btn_start))
        // peekNextStartedActivity does not consume the recorded start, so nextStartedActivity on
        // the next line still returns it.
        TestEnv.waitUntil { shadowOf(home.requireActivity()).peekNextStartedActivity() != null }
        val opened = shadowOf(home.requireActivity()).nextStartedActivity
        val subscribed = task(1).hasSubscribe
        // The expected target follows the live flag: TaskStartActivity when alice is already
        // subscribed to task 1, TaskDetailActivity otherwise.
        assertEquals((if (subscribed) TaskStartActivity::class else TaskDetailActivity::class).java.name, opened.component!!.className)
        MarketKit.tap(home.requireView().findViewById(R.id.tv_history))
        // No wait is needed here, since the history link records its activity start during the tap
        // itself.
        assertEquals(TaskHistoryActivity::class.java.name, shadowOf(home.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun j2_subscribeSignsWithTheWalletOnce() {
        select(MarketKit.CAROL, "carol-oort")
        // DATA carries task id 2. Carol is used so that this subscription does not touch the task
        // 1 state that j1 reads.
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java, Intent(app, TaskDetailActivity::class.java).putExtra("DATA", 2)).setup().get()
        val btn = detail.findViewById<TextView>(R.id.btn_subscribe)
        // The amount text fills in only after the task detail has loaded; before that the button
        // state is not meaningful.
        TestEnv.waitUntil { detail.findViewById<TextView>(R.id.tv_amount).text.isNotEmpty() }
        assertTrue(btn.isEnabled)
        // A property declared with by viewModels is stored in a field named vm$delegate. Reading
        // its value returns the instance the activity itself uses.
        val vm = detail.field<Lazy<TaskDetailViewModel>>("vm\$delegate").value
        MarketKit.tap(btn)
        MarketKit.enterPassword(detail.supportFragmentManager, "wrong-pass") // refused before any request
        MarketKit.tap(btn)
        MarketKit.enterPassword(detail.supportFragmentManager)
        // Success alone is not enough: the button must also be disabled so it cannot be pressed
        // again.
        TestEnv.waitUntil { vm.success.value == true && !btn.isEnabled }
        assertEquals(app.getString(R.string.activity_task_detail_subscribed), btn.text.toString())
        val carol = MarketKit.importWallet("Ascraeus", MarketKit.CAROL, "carol-oort")
        val key = org.elverex.tokencore.wallet.WalletManager.mustFindWalletById(carol.walletId).exportPrivateKey(MarketKit.PWD)
        // Calls subscribeTask directly with a signature made from carol's exported key. This
        // bypasses the button, which is now disabled, to show the server refuses a second
        // subscription.
        vm.subscribeTask(2, org.elverex.tokencore.wallet.transaction.EthereumSign.personalSign("Upload task picture".toByteArray(), key))
        TestEnv.waitUntil { vm.errMsg.value != null } // already subscribed: refused
    }

    @Test
    fun j3_doATaskUploadsThePictureAndProvesItOnChain() {
        select(MarketKit.BOB, "bob-oort")
        // Bob's row is fetched again only for his address, which is compared with the signer
        // recovered below.
        val bob = MarketKit.importWallet("Ascraeus", MarketKit.BOB, "bob-oort")
        val bean = task(1)
        // The activity takes the whole task as JSON in the task extra, not just its id.
        val start = Robolectric.buildActivity(TaskStartActivity::class.java, Intent(app, TaskStartActivity::class.java).putExtra("task", Gson().toJson(bean))).setup().get()
        val vm = start.field<Lazy<TaskStartViewModel>>("vm\$delegate").value
        // Download saves the cover (fetched from the stand-in) to the gallery; then Upload picks it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers the test Gallery provider under the MediaStore authority, so the download's
        // gallery insert goes to it.
        Robolectric.setupContentProvider(ReceiveJobTest.Gallery::class.java, MediaStore.AUTHORITY)
        // Captures every byte written to Gallery.IMAGE, which lets the test see the exact picture
        // the download saved.
        val saved = ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(ReceiveJobTest.Gallery.IMAGE, it) }
        MarketKit.tap(start.findViewById(R.id.btn_upload)) // nothing before the download
        assertNull(shadowOf(start).nextStartedActivityForResult)
        MarketKit.tap(start.findViewById(R.id.btn_download))
        TestEnv.waitUntil { start.field<Boolean>("isDownload") }
        assertEquals(64, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).width) // the stand-in's 64x64 picture
        // The saved bytes are copied to a real file so the picker result below can point at it
        // with a file URI.
        val picture = File(app.cacheDir, "street.jpg").apply { writeBytes(saved.toByteArray()) }
        MarketKit.tap(start.findViewById(R.id.btn_upload))
        // Answers the picker intent the upload tap started with RESULT_OK and the picture's URI,
        // as a gallery app would.
        shadowOf(start).receiveResult(shadowOf(start).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        MarketKit.enterPassword(start.supportFragmentManager)
        TestEnv.waitUntil { vm.submitSuccess.value == true }
        assertEquals(TaskSubmitActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
        // the signature sent is bob's personal-sign of the task message
        val sig = NumericUtil.hexToBytes(start.field<String>("signature"))
        // signedPrefixedMessageToKey expects v as 27 or 28, so a v of 0 or 1 is raised by 27. For
        // example, v = 1 becomes 28, and 27 or 28 pass through unchanged.
        val signer = Keys.getAddress(Sign.signedPrefixedMessageToKey("Upload task picture".toByteArray(),
            Sign.SignatureData(sig[64].let { if (it < 27) (it + 27).toByte() else it }, sig.copyOfRange(0, 32), sig.copyOfRange(32, 64))))
        // Keys.getAddress returns lowercase hex without 0x, so bob's address is stripped and
        // lowercased before comparing.
        assertEquals(NumericUtil.cleanHexPrefix(bob.address).lowercase(), signer)
        // the transaction's data is uploadPicture(url, task name, account task id)
        val up = vm.uploadPic.value!!
        // Rebuilds the expected call with two strings and a uint256 and no declared outputs. The
        // argument order must match the activity's, or the encoding differs.
        val call = Function("uploadPicture", listOf(Utf8String(up.url), Utf8String(bean.name), Uint256(up.accountTaskId.toLong())), listOf())
        // FunctionEncoder.encode gives the 0x-prefixed selector followed by the ABI-encoded
        // arguments, which must equal the activity's input field exactly.
        assertEquals(FunctionEncoder.encode(call), start.field<String>("input"))
    }

    @Test
    fun j3_aPictureThatFailsToUploadStopsTheTask() {
        select(MarketKit.BOB, "bob-oort")
        val start = Robolectric.buildActivity(TaskStartActivity::class.java, Intent(app, TaskStartActivity::class.java).putExtra("task", Gson().toJson(task(1)))).setup().get()
        val vm = start.field<Lazy<TaskStartViewModel>>("vm\$delegate").value
        // The result is delivered by invoking onActivityResult through reflection, with request
        // code 100 and a URI to gone.png, a file that is never written.
        start.javaClass.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(start, 100, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.png"))))
        MarketKit.enterPassword(start.supportFragmentManager)
        // Waiting on errMsg rather than success: the failed read must end in an error that the
        // following lines check.
        TestEnv.waitUntil { vm.errMsg.value != null }
        assertEquals(false, vm.loading.value)
        assertNull(vm.uploadPic.value)
        // The activity stays open, unlike the successful path above, which finishes it.
        assertTrue(!start.isFinishing)
    }

    @Test
    fun j4_historyPagesByTen() {
        select(MarketKit.CAROL, "carol-oort")
        val carol = MarketKit.importWallet("Ascraeus", MarketKit.CAROL, "carol-oort")
        val key = org.elverex.tokencore.wallet.WalletManager.mustFindWalletById(carol.walletId).exportPrivateKey(MarketKit.PWD)
        // One signature is reused for all eleven uploads, since each upload only needs carol's
        // sign over the same message.
        val sig = org.elverex.tokencore.wallet.transaction.EthereumSign.personalSign("Upload task picture".toByteArray(), key)
        val picture = Uri.fromFile(File(app.cacheDir, "p.png").apply { writeBytes(byteArrayOf(9)) })
        // Eleven uploads are one more than a page of ten, so history needs a second page to show
        // them all. Each upload is awaited before the next one starts.
        repeat(11) {
            val up = TaskStartViewModel()
            up.uploadPic(1, sig, picture)
            TestEnv.waitUntil { up.uploadPic.value != null }
        }
        val history = Robolectric.buildActivity(TaskHistoryActivity::class.java).setup().get()
        // the list is out of the view tree while the loading state covers it
        TestEnv.waitUntil { history.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount == 10 }
        val rv = history.findViewById<RecyclerView>(R.id.rv)
        // The completed time must be shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(rv.row(0).findViewById<TextView>(R.id.tv_completed_time).text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        val srl = history.findViewById<SmartRefreshLayout>(R.id.srl)
        // There is no scroll gesture to trigger paging, so the private load-more listener is
        // fetched from SmartRefreshLayout and called directly.
        SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(srl).let { (it as OnLoadMoreListener).onLoadMore(srl) }
        TestEnv.waitUntil { rv.adapter!!.itemCount > 10 }
        // After one load-more the activity's page counter has moved from the first page to 2.
        assertEquals(2, history.field<Int>("page"))
    }

    @Test
    fun j5_nftRewardsHaveThreeTabs() {
        select(MarketKit.ALICE, "alice-oort")
        val list = Robolectric.buildActivity(NFTListActivity::class.java).setup().get()
        val vp = list.findViewById<ViewPager>(R.id.vp)
        // Keeps only the app's own fragments, dropping any other fragments the manager holds. The
        // order is that of the three tabs.
        val pages = list.supportFragmentManager.fragments.filter { it.javaClass.name.startsWith("com.taltania") }
        assertEquals(3, vp.adapter!!.count)
        assertEquals(listOf(Tier1Fragment::class.java, Tier2Fragment::class.java, MyCollectionFragment::class.java), pages.map { it.javaClass })
        // drop(1) skips Tier1Fragment, so only the Tier2 and collection pages have their lists
        // checked.
        for (page in pages.drop(1)) {
            val binding = page.field<Any>("binding")
            // The list is reached through the page's binding field and then the binding's public
            // rv field.
            val rv = binding.javaClass.getField("rv").get(binding) as RecyclerView // detached while a state page shows
            TestEnv.waitUntil { (rv.adapter?.itemCount ?: 0) == 2 } // the two active tasks
            // The first row of each checked page must show the first active task's name.
            assertEquals("Label street photos", rv.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        }
    }
}
