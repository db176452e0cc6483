/*
 * Drives the explore screens under Robolectric and checks the activities they start and the data
 * their view models publish: the explore tab fragment, DApp search, the trending and "mine" lists,
 * and the terms link. Tests that need a selected wallet import alice through W5 first. Loads
 * finish asynchronously, so each check polls with TestEnv.waitUntil before asserting. Dialog
 * buttons are pressed through W5.tap, which moves the main looper's clock on before clicking. The
 * explore fragment is reached by reflection, and its test is skipped when the class cannot be
 * found.
 */
package com.taltania.app.explore

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.databinding.ActivityWebBinding
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.home.HomeKit
import com.taltania.app.ui.explore.dapp.DAppListActivity
import com.taltania.app.ui.explore.dapp.DAppListViewModel
import com.taltania.app.ui.explore.search.DAppSearchActivity
import com.taltania.app.ui.explore.search.DAppSearchViewModel
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.ui.web.WebActivity
import com.taltania.app.utils.ProtocolUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreJobsTest {
    /**
     * Runs before every test, so each test starts from the environment TestEnv.start sets up and
     * then builds its own activities.
     */
    @Before
    fun setUp() = TestEnv.start()

    /**
     * Builds a DAppBean whose chain list holds only chain, which the tests below match against the
     * selected wallet's chain; name fills two constructor positions and url comes last.
     */
    private fun dapp(name: String, chain: String, url: String) =
        DAppBean(listOf("1"), listOf("DeFi"), listOf("1"), listOf(chain), name, 1, "https://chain-logo.example/x.png", name, url)

    /**
     * The !! fails if the list has no adapter yet, so call this only after the view has been set
     * up.
     */
    private fun count(root: View, id: Int) = root.findViewById<RecyclerView>(id).adapter!!.itemCount

    /** Taps the right button of the ConfirmDialog shown in fm. */
    private fun confirm(fm: FragmentManager) {
        // The dialog appears asynchronously, so poll for it first; first() would throw if no
        // ConfirmDialog were present.
        TestEnv.waitUntil { fm.fragments.any { it is ConfirmDialog } }
        W5.tap(fm.fragments.first { it is ConfirmDialog }.requireView().findViewById(R.id.btn_right))
    }

    /**
     * Banners, categories, trending and the first category's DApps load; the wallet check, banners and DApps
     * open their pages. (ExploreFragment is MainActivity's tab 1; it is reached by name so that this file compiles
     * while the fragment waits in build/excluded-sources.txt.)
     */
    @Test
    fun exploreHomeLoadsAndOpensPages() {
        // runCatching turns a failed class lookup into null, so assumeTrue skips the test rather
        // than failing it.
        val type = runCatching { Class.forName("com.taltania.app.fragment.explore.ExploreFragment") }.getOrNull()
        assumeTrue("ExploreFragment is not in the build yet", type != null)
        // Invokes the first public method with that name on f, so overloads are not told apart; f
        // must be assigned before the first call.
        fun call(name: String, vararg args: Any) = type!!.methods.first { it.name == name }.invoke(f, *args)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        f = type!!.getDeclaredConstructor().newInstance() as Fragment
        // commitNow attaches the fragment synchronously, so requireView and childFragmentManager
        // work on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        // With no wallet imported the check returns false and puts a ConfirmDialog in the child
        // manager; confirming it starts MainActivity with MAIN_INDEX 0.
        assertEquals(false, call("checkHasWallet"))
        confirm(f.childFragmentManager)
        val main = shadowOf(host).nextStartedActivity
        assertEquals("com.taltania.app.MainActivity", main.component!!.className)
        assertEquals(0, main.getIntExtra("MAIN_INDEX", -1))

        // Once alice is imported and selected, the trending list and the first category's list
        // fill.
        W5.importAlice()
        TestEnv.waitUntil { count(f.requireView(), R.id.rv_trending) > 0 && count(f.requireView(), R.id.rv_tab) > 0 }
        // The banner adapter must hold exactly 3 real items.
        assertEquals(3, f.requireView().findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).adapter.realCount)
        call("toNativePage", "wallet://overview")
        assertEquals("com.taltania.app.ui.asset.TotalAssetActivity", shadowOf(host).nextStartedActivity.component!!.className)
        val swap = dapp("OORT Swap", "Ascraeus", "https://www.wallet-vendor.example/swap")
        // An Ascraeus DApp with alice's Ascraeus wallet selected opens ProviderWebActivity
        // directly, carrying the bean as Gson JSON under DATA.
        call("openUrl", swap)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(ProviderWebActivity::class.java.name, web.component!!.className)
        assertEquals(swap.url, Gson().fromJson(web.getStringExtra("DATA"), DAppBean::class.java).url)
        // The stand-in's BSC DApp in the first category: an Ascraeus wallet is asked to switch, a BSC wallet opens it.
        val rvTab = f.requireView().findViewById<RecyclerView>(R.id.rv_tab)
        // A lambda, so the row is looked up again on each use, including after the wallet import
        // below; rows are matched by their shown name.
        val pancake = { (0 until rvTab.adapter!!.itemCount).map { HomeKit.row(rvTab, it) }.first { it.findViewById<TextView>(R.id.tv_name).text == "Pancake Lite" } }
        W5.tap(pancake().findViewById(R.id.ll_all))
        // With only an Ascraeus wallet, tapping the BNB Chain DApp shows a ConfirmDialog that
        // mentions "BNB Chain" and starts no activity.
        TestEnv.waitUntil { f.childFragmentManager.fragments.any { it is ConfirmDialog && it.view?.findViewById<TextView>(R.id.tv_content)?.text?.contains("BNB Chain") == true } }
        assertNull(shadowOf(host).nextStartedActivity)
        // Importing alice on BSC selects a BSC wallet, so the same tap now opens
        // ProviderWebActivity with the pancake URL.
        W5.importAlice("BSC")
        W5.tap(pancake().findViewById(R.id.ll_all))
        val cake = shadowOf(host).nextStartedActivity
        assertEquals(ProviderWebActivity::class.java.name, cake.component!!.className)
        assertEquals("https://www.wallet-vendor.example/pancake", Gson().fromJson(cake.getStringExtra("DATA"), DAppBean::class.java).url)
    }

    /**
     * Fragment under test, assigned in exploreHomeLoadsAndOpensPages; it is a field so that the
     * local call helper, declared before the assignment, can reach it.
     */
    private lateinit var f: Fragment

    /** A DApp none of whose chains is the wallet's asks to switch wallet, and then lists the wallets, instead of opening. */
    @Test
    fun dappOnAnotherChainAsksToSwitchWallet() {
        W5.importAlice()
        val a = Robolectric.buildActivity(DAppSearchActivity::class.java).setup().get()
        // Alice's wallet is on Ascraeus only, so this BNB Chain DApp brings up the switch prompt
        // instead of opening.
        a.openUrl(dapp("Pancake Lite", "BNB Chain", "https://www.wallet-vendor.example/pancake"))
        confirm(a.supportFragmentManager)
        // After the prompt is confirmed, the view model loads the wallet list, which must include
        // alice (address compared ignoring case), and still nothing is started.
        val vm = ViewModelProvider(a)[DAppSearchViewModel::class.java]
        TestEnv.waitUntil { vm.walletBeanList.value != null }
        assertTrue(vm.walletBeanList.value!!.any { it.address.equals(W5.ALICE, true) })
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** Trending lists /dapp?hot=1; a favourite shows in "mine", an unfavourite leaves it. */
    @Test
    fun dappListsTrendingAndMine() {
        W5.importAlice()
        // TYPE 2 opens the trending list and TYPE 1, below, the "mine" list.
        val trending = Robolectric.buildActivity(DAppListActivity::class.java, Intent(App.instance, DAppListActivity::class.java).putExtra("TYPE", 2)).setup().get()
        TestEnv.waitUntil { count(trending.window.decorView, R.id.rv) > 0 }
        val vm = ViewModelProvider(trending)[DAppListViewModel::class.java]
        val first = vm.dappList.value!!.first()
        // favorite is called twice when first is already a favourite and once otherwise, so first
        // ends up favourited whatever state the list started in.
        if (first.favorite) vm.favorite(first)
        vm.favorite(first)
        val mine = Robolectric.buildActivity(DAppListActivity::class.java, Intent(App.instance, DAppListActivity::class.java).putExtra("TYPE", 1)).setup().get()
        val mineVm = ViewModelProvider(mine)[DAppListViewModel::class.java]
        TestEnv.waitUntil { mineVm.dappList.value?.any { it.url == first.url } == true }
        // Unfavourites first again; the "mine" list is then fetched again by hand with a
        // MultiStatePage bound to a fresh View, and must drop that URL.
        vm.favorite(first)
        mineVm.getMyDApps(com.zy.multistatepage.MultiStatePage.bindMultiState(View(mine)))
        TestEnv.waitUntil { mineVm.dappList.value?.none { it.url == first.url } == true }
    }

    /** A typed name searches /dapp; opening a result records it; history keeps the last 20, deletes and clears. */
    @Test
    fun searchOpensAndKeepsHistory() {
        W5.importAlice()
        val a = Robolectric.buildActivity(DAppSearchActivity::class.java).setup().get()
        // Typing into the box starts the search, which fills searchDAppList.
        a.findViewById<EditText>(R.id.et_search).setText("Swap")
        val vm = ViewModelProvider(a)[DAppSearchViewModel::class.java]
        TestEnv.waitUntil { vm.searchDAppList.value?.isNotEmpty() == true }
        val found = vm.searchDAppList.value!!.first { it.name == "OORT Swap" }
        a.openUrl(found)
        assertEquals(ProviderWebActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Saves 21 entries with distinct URLs; the history must keep 20 of them, with the newest,
        // Site 21, first.
        for (i in 1..21) vm.save(dapp("Site $i", "", "https://site$i.example"))
        // Emptying the box switches the list back to the saved history.
        a.findViewById<EditText>(R.id.et_search).setText("")
        TestEnv.waitUntil { vm.dappList.value?.size == 20 }
        assertEquals("Site 21", vm.dappList.value!!.first().name)
        // Deletes the newest entry, then reloads the history by hand and expects 19 entries.
        vm.del(vm.dappList.value!!.first())
        vm.getSearchHistoryDApp(com.zy.multistatepage.MultiStatePage.bindMultiState(View(a)))
        TestEnv.waitUntil { vm.dappList.value?.size == 19 }
        // The iv_del button clears the whole history, so the next reload is empty.
        W5.tap(a.findViewById(R.id.iv_del))
        vm.getSearchHistoryDApp(com.zy.multistatepage.MultiStatePage.bindMultiState(View(a)))
        TestEnv.waitUntil { vm.dappList.value?.isEmpty() == true }
    }

    /** The terms link opens WebActivity on its URL with its title. */
    @Test
    fun termsOpenInWebActivity() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The started intent is captured by the activity's shadow and reused to launch
        // WebActivity.
        ProtocolUtil.toUser(host)
        val intent = shadowOf(host).nextStartedActivity
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // binding is a private field, so it is read by reflection with isAccessible set.
        val binding = WebActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(web) as ActivityWebBinding
        assertEquals("https://www.wallet-app.example/terms-and-conditions", shadowOf(binding.bridgeWeb).lastLoadedUrl)
        assertEquals(intent.getStringExtra("TITLE"), binding.tvTitle.text.toString())
    }
}
