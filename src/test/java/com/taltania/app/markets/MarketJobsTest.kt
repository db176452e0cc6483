/*
 * Runs the market screens under Robolectric: tab switching by events, the price and chart, a buy
 * order paid in USDT, filling an order from the sell list, leaving the sell page, and listing and
 * canceling one's own orders. TestEnv.start runs before every test. placeBuyOrder is the shared
 * setup for tests that need an order: it walks the buy page from inputs through the password and
 * returns once a transfer hash exists. MarketKit supplies the seed keys, wallet import, wallet
 * picking, taps and dialog answers.
 */
package com.taltania.app.markets

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.markets.MarketsMyOrder
import com.taltania.app.event.MarketsFragmentEvent
import com.taltania.app.event.MarketsTabChangeEvent
import com.taltania.app.fragment.markets.MarketsFragment
import com.taltania.app.fragment.markets.buy.MarketBuyFragment
import com.taltania.app.fragment.markets.buy.MarketBuyViewModel
import com.taltania.app.fragment.markets.child.MarketHomeFragment
import com.taltania.app.fragment.markets.child.MarketHomeViewModel
import com.taltania.app.fragment.markets.child.SwitchToP2PEvent
import com.taltania.app.fragment.markets.orders.MarketMyOrdersFragment
import com.taltania.app.fragment.markets.sell.MarketSellFragment
import com.taltania.app.ui.markets.sell.MarketsSellActivity
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.database.TransPendingRecordDao
import com.drake.net.Post
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.highlight.Highlight
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** The market jobs on their screens, against the stand-in market API and the BSC and Ascraeus nodes. */
@RunWith(RobolectricTestRunner::class)
class MarketJobsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun start() = TestEnv.start()

    private fun <T : View> MarketBuyFragment.v(id: Int) = requireView().findViewById<T>(id)

    /** A buy as the buy page makes it: 10 CCNA at 0.12 USDT into alice's Ascraeus wallet, paid from her BSC wallet. */
    private fun placeBuyOrder(): Pair<MarketBuyFragment, MarketBuyViewModel> {
        // Both wallets come from ALICE's key on two chains: the Ascraeus one receives the bought
        // amount and the BSC one pays.
        val recv = MarketKit.importWallet("Ascraeus", MarketKit.ALICE, "alice-oort")
        val pay = MarketKit.importWallet("BSC", MarketKit.ALICE, "alice-bsc")
        val page = MarketKit.host(MarketBuyFragment.newInstance())
        // Sets the deprecated visibility hint the way the pager would, since the page starts
        // loading on it.
        @Suppress("DEPRECATION") page.userVisibleHint = true // the pager's lazy load
        // The private vm field is read by reflection so the test can wait on transferHash.
        val vm = page.javaClass.getDeclaredField("vm").apply { isAccessible = true }.get(page) as MarketBuyViewModel
        page.v<TextView>(R.id.et_amount).text = "10"
        page.v<TextView>(R.id.et_price).text = "0.12"
        MarketKit.tap(page.v<View>(R.id.ll_receive_wallet))
        MarketKit.pickWallet(recv.address)
        // The payment button is enabled only once amount, price and receive wallet are set.
        assertTrue(page.v<View>(R.id.btn_payment).isEnabled)
        MarketKit.tap(page.v<View>(R.id.btn_payment))
        MarketKit.tap(page.v<View>(R.id.ll_payment_method_wallet))
        MarketKit.pickWallet(pay.address)
        // The place-order button turns enabled some time after the paying wallet is picked, hence
        // the wait.
        TestEnv.waitUntil { page.v<View>(R.id.btn_place_order).isEnabled }
        // 10 × 0.12 = 1.2, and 0.15 % of 1.2 is 0.0018, giving 1.2018.
        assertEquals("1.2018", page.v<TextView>(R.id.tv_total_usdt).text.toString()) // 1.2 + 0.15 % fee
        MarketKit.tap(page.v<View>(R.id.btn_place_order))
        // The password dialog lives in the page's child fragment manager. The transfer goes out
        // only after it is answered.
        MarketKit.enterPassword(page.childFragmentManager)
        TestEnv.waitUntil { vm.transferHash.value != null }
        return page to vm
    }

    @Test
    fun g0_marketsTabsFollowTheEvents() {
        val markets = MarketKit.host(MarketsFragment.newInstance())
        val vp = markets.requireView().findViewById<ViewPager>(R.id.vp)
        // getItem builds a fresh fragment per index. It is used here only to read the page order:
        // home, sell, buy, my orders.
        val pages = (0 until vp.adapter!!.count).map { (vp.adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(it).javaClass }
        assertEquals(listOf(MarketHomeFragment::class.java, MarketSellFragment::class.java, MarketBuyFragment::class.java, MarketMyOrdersFragment::class.java), pages)
        val seen = arrayListOf<Int>()
        // Records each MarketsTabChangeEvent. MarketsFragmentEvent(3) and SwitchToP2PEvent move
        // the pager to 3 and 1, and both moves must be reported, in that order.
        val listener = object { @Subscribe fun on(e: MarketsTabChangeEvent) { seen.add(e.pos) } }
        EventBus.getDefault().register(listener)
        EventBus.getDefault().post(MarketsFragmentEvent(3))
        assertEquals(3, vp.currentItem)
        EventBus.getDefault().post(SwitchToP2PEvent())
        assertEquals(1, vp.currentItem)
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf(3, 1), seen)
    }

    @Test
    fun g1_priceAndChart() {
        val home = MarketKit.host(MarketHomeFragment.newInstance())
        val price = home.requireView().findViewById<TextView>(R.id.tv_market_price)
        val chart = home.requireView().findViewById<LineChart>(R.id.lineChart)
        // Once loaded, the price reads as a number with two decimals and a " U" suffix.
        TestEnv.waitUntil { price.text.endsWith(" U") }
        assertTrue(price.text.matches(Regex("\\d+\\.\\d\\d U")))
        val vm = home.javaClass.getDeclaredField("vm").apply { isAccessible = true }.get(home) as MarketHomeViewModel
        // Clearing priceList first lets the wait tell the new answer apart from the one loaded at
        // start.
        vm.priceList.value = null
        vm.getPriceList(4) // the year tab: the week's may be empty
        TestEnv.waitUntil { vm.priceList.value != null }
        if (vm.priceList.value!!.isEmpty()) return assertEquals(null, chart.data) // seeded days a year past: the no-data text
        val line = chart.data.getDataSetByIndex(0)
        assertEquals(vm.priceList.value!!.size, line.entryCount)
        val last = line.getEntryForIndex(line.entryCount - 1)
        // Highlighting the last point must copy its IncomeBean tradeDate into both the title and
        // the chart marker.
        chart.highlightValues(arrayOf(Highlight(last.x, last.y, 0)))
        val bean = last.data as com.taltania.app.chart.data.IncomeBean
        assertEquals(bean.tradeDate, home.requireView().findViewById<TextView>(R.id.tv_title).text)
        assertEquals(bean.tradeDate, (chart.marker as View).findViewById<TextView>(R.id.tv_date).text)
    }

    @Test
    fun g2_buyOrderPaysUsdtAndKeepsAPendingRecord() {
        val (_, vm) = placeBuyOrder()
        // The pending record is found by transfer hash. Its amount of 1201800000000000000 is
        // 1.2018 with 18 decimals, the total including the fee, sent to the app's market contract.
        val pending = DaoHelper.instance.transPendingRecordDao.queryBuilder()
            .where(TransPendingRecordDao.Properties.TransId.eq(vm.transferHash.value)).unique()
        assertEquals(app.marketContractAddress, pending.contractAddress)
        assertEquals("1201800000000000000", pending.amount)
        // The receipt is read straight from the BSC node the app uses, so the check does not rest
        // on the app's own record.
        val receipt = kotlinx.coroutines.runBlocking {
            Post<String>(app.getBSCRpc()) {
                json("""{"jsonrpc":"2.0","method":"eth_getTransactionReceipt","params":["${vm.transferHash.value}"],"id":1}""")
            }.await()
        }
        assertTrue(receipt, receipt.contains("\"status\":\"0x1\"")) // the USDT transfer was mined
    }

    @Test
    fun g3g4_sellListOpensAnOrderAndFillingPaysCcna() {
        // A fresh buy order makes sure the sell list has at least one row. That row's sell button
        // opens MarketsSellActivity.
        placeBuyOrder()
        val list = MarketKit.host(MarketSellFragment())
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv)
        TestEnv.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // An exact 1080 by 1920 measure and layout create the row holders that
        // findViewHolderForAdapterPosition returns.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        MarketKit.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_sell))
        val intent: Intent = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(MarketsSellActivity::class.java.name, intent.component!!.className)

        // BOB's Ascraeus wallet is picked as the deposit wallet and his BSC wallet as the receive
        // wallet.
        val deposit = MarketKit.importWallet("Ascraeus", MarketKit.BOB, "bob-oort")
        val receive = MarketKit.importWallet("BSC", MarketKit.BOB, "bob-bsc")
        // The intent captured from the list is reused to start the sell screen, as the system
        // would.
        val sell = Robolectric.buildActivity(MarketsSellActivity::class.java, intent).setup().get()
        val v = { id: Int -> sell.findViewById<View>(id) }
        MarketKit.tap(sell.findViewById<View>(R.id.ll_deposit_wallet))
        MarketKit.pickWallet(deposit.address)
        // btn_receive_usdt turns enabled some time after the deposit wallet is picked. The sell
        // button is checked only after the receive wallet is set as well.
        TestEnv.waitUntil { v(R.id.btn_receive_usdt).isEnabled }
        MarketKit.tap(v(R.id.btn_receive_usdt))
        MarketKit.tap(v(R.id.ll_receive_wallet))
        MarketKit.pickWallet(receive.address)
        assertTrue(v(R.id.btn_sell_ccna).isEnabled)
        val toOrders = arrayListOf<Int>()
        val listener = object { @Subscribe fun on(e: MarketsFragmentEvent) { toOrders.add(e.pos) } }
        EventBus.getDefault().register(listener)
        MarketKit.tap(v(R.id.btn_sell_ccna))
        MarketKit.enterPassword(sell.supportFragmentManager)
        TestEnv.waitUntil { sell.isFinishing }
        EventBus.getDefault().unregister(listener)
        // On success exactly one MarketsFragmentEvent(3) is posted, pointing the markets screen at
        // the my-orders tab, and the activity finishes.
        assertEquals(listOf(3), toOrders)
    }

    @Test
    fun g4_leavingTheSellPageAsksFirst() {
        // A hand-built order record in DATA lets the sell page open without a buy or a list.
        val record = """{"address":"0x328809Bc894f92807417D2dAD6b7C998c1aFdac6","ccnAmount":"1","hash":"0x1","orderNo":"MO1","price":"0.1","status":1,"type":1,"usdtAmount":"0.1"}"""
        val sell = Robolectric.buildActivity(MarketsSellActivity::class.java, Intent(app, MarketsSellActivity::class.java).putExtra("DATA", record)).setup().get()
        // Back must not close the page at once. It asks first, and only confirming finishes the
        // activity.
        @Suppress("DEPRECATION") sell.onBackPressed()
        assertTrue(!sell.isFinishing)
        MarketKit.confirm(sell.supportFragmentManager)
        assertTrue(sell.isFinishing)
    }

    @Test
    fun g5_myOrdersListAndCancel() {
        val (_, buyVm) = placeBuyOrder()
        // ALICE's BSC wallet is imported again under the same name and made current, so my orders
        // lists her orders.
        val alice = MarketKit.importWallet("BSC", MarketKit.ALICE, "alice-bsc")
        app.setSelectWallet(alice.walletId, "BSC", alice.address)
        val orders = MarketKit.host(MarketMyOrdersFragment.newInstance())
        @Suppress("DEPRECATION") orders.userVisibleHint = true
        val vm = orders.vm
        // A tab-change event for position 3 is what makes the page load its records.
        EventBus.getDefault().post(MarketsTabChangeEvent(3))
        TestEnv.waitUntil { vm.records.value != null }
        // The order is found by the transfer hash from placeBuyOrder.
        val mine: MarketsMyOrder.Record = vm.records.value!!.records.first { it.hash == buyVm.transferHash.value }
        assertEquals(1, mine.status) // listed once the USDT payment is seen
        val rv = orders.requireView().findViewById<RecyclerView>(R.id.rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // The row is located by the record's index in the loaded list.
        val row = vm.records.value!!.records.indexOf(mine)
        // Each cancel taps the row's cancel button, confirms, then types pwd into the password
        // dialog.
        val cancel = { pwd: String ->
            MarketKit.tap(rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btn_cancel))
            MarketKit.confirm(orders.childFragmentManager)
            MarketKit.enterPassword(orders.childFragmentManager, pwd)
        }
        // A wrong password ends in the invalid-password toast and leaves the row in place, so the
        // right password can be tried on the same row.
        cancel("wrong-pass")
        assertEquals(app.getString(R.string.fragment_buy_wallet_invalid_password), ShadowToast.getTextOfLatestToast()?.toString())
        cancel(MarketKit.PWD)
        TestEnv.waitUntil { vm.success.value == true }
        // Records are cleared and the tab event posted again to force a fresh load. Status 4 on
        // the same id marks the order canceled.
        vm.records.value = null
        EventBus.getDefault().post(MarketsTabChangeEvent(3))
        TestEnv.waitUntil { vm.records.value != null }
        assertEquals(4, vm.records.value!!.records.first { it.id == mine.id }.status) // canceled
    }
}
