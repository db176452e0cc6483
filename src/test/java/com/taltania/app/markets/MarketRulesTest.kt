/*
 * Checks three rules behind the market screens under Robolectric: how far back the price chart
 * reaches for each tab, which buy amounts enable payment, and refusing a buy or sell that the
 * chosen wallet cannot fund. Each test starts from TestEnv.start(), imports seed wallets through
 * MarketKit, then hosts the real fragment or activity. It drives the screen with MarketKit.tap and
 * pickWallet and waits on view-model LiveData or view text before asserting. A wallet sheet has to
 * be opened by a tap before pickWallet, because pickWallet waits for a sheet other than the last
 * one it used.
 */
package com.taltania.app.markets

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.fragment.markets.buy.MarketBuyFragment
import com.taltania.app.fragment.markets.buy.MarketBuyViewModel
import com.taltania.app.fragment.markets.child.MarketHomeViewModel
import com.taltania.app.ui.markets.sell.MarketsSellActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the market jobs rest on: the chart's date ranges, amount and balance limits. */
@RunWith(RobolectricTestRunner::class)
class MarketRulesTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun start() = TestEnv.start()

    @Test
    fun chartRangesEndTodayAndGrowWithTheTab() {
        val vm = MarketHomeViewModel()
        val today = LocalDate.now()
        // Each pair is a tab position and the most days back its records may reach; positions 3, 4
        // and -1 all allow 364. The map returns each tab's list size so the sizes can be compared
        // at the end.
        val sizes = listOf(0 to 6L, 1 to 29L, 2 to 89L, 3 to 364L, 4 to 364L, -1 to 364L).map { (pos, days) ->
            vm.priceList.value = null
            vm.getPriceList(pos)
            TestEnv.waitUntil { vm.priceList.value != null }
            vm.priceList.value!!.forEach {
                val day = LocalDate.parse(it.dayAt)
                // A record passes when its day lies between today minus the allowed days and
                // today, both ends included; for tab 1 that is 29 days back through today.
                assertTrue("$pos ${it.dayAt}", !day.isBefore(today.minusDays(days)) && !day.isAfter(today))
            }
            vm.priceList.value!!.size
        }
        // The sizes must already be in ascending order, so a later tab never returns fewer records
        // than an earlier one; equal sizes still pass.
        assertEquals(sizes.sorted(), sizes)
    }

    @Test
    fun buyAmountsAndAShortBalanceAreRefused() {
        val recv = MarketKit.importWallet("Ascraeus", MarketKit.CAROL, "carol-oort")
        val pay = MarketKit.importWallet("BSC", MarketKit.CAROL, "carol-bsc")
        val page = MarketKit.host(MarketBuyFragment.newInstance())
        @Suppress("DEPRECATION") page.userVisibleHint = true
        // The view model is read through reflection from a declared field named vm, so renaming
        // that field breaks this test.
        val vm = page.javaClass.getDeclaredField("vm").apply { isAccessible = true }.get(page) as MarketBuyViewModel
        val v = { id: Int -> page.requireView().findViewById<View>(id) }
        MarketKit.tap(v(R.id.ll_receive_wallet))
        MarketKit.pickWallet(recv.address)
        (v(R.id.et_price) as TextView).text = "0.12"
        // None of these amounts may enable payment, even with a price already entered.
        for (amount in listOf("0", ".", "0.0")) {
            (v(R.id.et_amount) as TextView).text = amount
            assertFalse(amount, v(R.id.btn_payment).isEnabled)
        }
        (v(R.id.et_amount) as TextView).text = "5"
        assertTrue(v(R.id.btn_payment).isEnabled)
        MarketKit.tap(v(R.id.btn_payment))
        MarketKit.tap(v(R.id.ll_payment_method_wallet))
        MarketKit.pickWallet(pay.address)
        // Waiting on the balance makes sure the pay wallet's balance has loaded before the error
        // text is read.
        TestEnv.waitUntil { vm.balance.value != null }
        assertEquals(app.getString(R.string.fragment_buy_insufficient_fund), (v(R.id.tv_error) as TextView).text.toString()) // carol has no USDT
        assertFalse(v(R.id.btn_place_order).isEnabled)
    }

    @Test
    fun sellingMoreCcnaThanTheWalletHoldsIsRefused() {
        val carol = MarketKit.importWallet("Ascraeus", MarketKit.CAROL, "carol-oort")
        // The DATA extra carries the order as JSON, and the sell screen reads it; its ccnAmount of
        // 1000 is more than carol holds.
        val record = """{"address":"0x328809Bc894f92807417D2dAD6b7C998c1aFdac6","ccnAmount":"1000","hash":"0x1","orderNo":"MO1","price":"0.1","status":1,"type":1,"usdtAmount":"100"}"""
        val sell = Robolectric.buildActivity(MarketsSellActivity::class.java, Intent(app, MarketsSellActivity::class.java).putExtra("DATA", record)).setup().get()
        MarketKit.tap(sell.findViewById<View>(R.id.ll_deposit_wallet))
        MarketKit.pickWallet(carol.address)
        // The balance check answers after the wallet pick, so the test waits for the error text
        // instead of reading it at once.
        TestEnv.waitUntil { sell.findViewById<TextView>(R.id.tv_error).text == app.getString(R.string.fragment_buy_insufficient_fund) }
        assertFalse(sell.findViewById<View>(R.id.btn_receive_usdt).isEnabled) // carol holds 10 CCNA
    }
}
