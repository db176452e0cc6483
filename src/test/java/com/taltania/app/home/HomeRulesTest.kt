/*
 * Checks three home-screen rules under Robolectric: how HomeAdapter turns hand-made TokenBean rows
 * into balance and fiat text, that WalletTokenFragment leaves out a token stored with showType 1,
 * and that AddCustomTokenViewModel refuses a contract the selected wallet already holds. The first
 * test needs no database. The other two seed a wallet and its token rows through HomeKit and call
 * select before the screen or view model reads the current wallet.
 */
package com.taltania.app.home

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.fragment.home.HomeAdapter
import com.taltania.app.fragment.home.child.WalletTokenFragment
import com.taltania.app.ui.token.custom.AddCustomTokenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules the asset jobs rest on: balance display, hidden tokens, duplicate custom tokens. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    /**
     * Builds an unsaved row holding only what the adapter reads. balance is the raw integer
     * amount, scaled down by decimals (1234567 with 6 decimals is 1.234567), and displayDecimals
     * of 4 sets how many digits are shown.
     */
    private fun bean(balance: String, decimals: Int, price: String?) = TokenBean().apply {
        this.balance = balance; this.decimals = decimals; displayDecimals = 4; this.price = price
        contractAddress = "0xabc"; tokenSymbol = "T"; logo = ""
    }

    @Test
    fun balancesAreCutToDisplayDecimalsAndFiatFlooredToCents() {
        // A bare activity hosts the list, so rows can be laid out and read without the rest of the
        // home screen.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        // 1.234567 (6 decimals) at 2.349: shown 1.2345 (cut, not rounded), worth 2.8999… → "$2.89".
        // 1.5 (18 decimals) with no price: trailing zeros dropped, value unknown.
        rv.adapter = HomeAdapter(activity, arrayListOf(bean("1234567", 6, "2.349"), bean("1500000000000000000", 18, ""), bean("999", 18, "0")))
        activity.setContentView(rv)
        // Each lookup lays the list out again through HomeKit.row, so the rows exist even though
        // the activity is never drawn.
        val text = { row: Int, id: Int -> HomeKit.row(rv, row).findViewById<TextView>(id).text.toString() }
        assertEquals("1.2345", text(0, R.id.tv_balance))
        assertEquals("≈ $2.89", text(0, R.id.tv_price))
        assertEquals("1.5", text(1, R.id.tv_balance))
        assertEquals("≈ $-", text(1, R.id.tv_price))
        assertEquals("0.0000", text(2, R.id.tv_balance)) // 999 wei: below display precision
        assertEquals("≈ $-", text(2, R.id.tv_price))
    }

    @Test
    fun hiddenTokensAreLeftOutOfTheHomeList() {
        val wb = HomeKit.importWallet("BSC")
        HomeKit.token(wb, "0x22d612ca52d5ee4e4c66506f565cc3b8b1b11755", "USDT", 18, showType = 0)
        HomeKit.token(wb, "0x8a9424745056eb399fd19a0ec26a14316684e274", "DAI", 18, showType = 1)
        HomeKit.select(wb)
        val f = HomeKit.host(WalletTokenFragment.newInstance())
        // The row count alone does not say which tokens made it in, so the names of both rows are
        // read next.
        TestEnv.waitUntil { f.requireView().findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount == 2 }
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rv)
        val names = (0..1).map { HomeKit.row(rv, it).findViewById<TextView>(R.id.tv_token_name).text.toString() }
        assertTrue(names.toString(), "USDT" in names && "DAI" !in names)
    }

    @Test
    fun aTokenAlreadyInTheWalletIsNotAddedAgain() {
        val wb = HomeKit.importWallet("Huygens")
        val husd = "0x3c4d5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d"
        HomeKit.token(wb, husd, "HUSD", 18)
        HomeKit.select(wb)
        val vm = AddCustomTokenViewModel()
        // The duplicate check goes against the selected wallet's stored tokens, so select must run
        // before it.
        vm.checkContract(husd)
        TestEnv.waitUntil { ShadowToast.getTextOfLatestToast() == "This token is already added" }
        assertNull(vm.customToken.value) // no /token/info lookup was made
        vm.customToken.value = com.taltania.app.bean.token.Token(husd, "HUSD", "HUSD", 18)
        // With customToken filled in by hand, saving is still refused, and success is set to false
        // rather than left null.
        vm.saveToken(3)
        TestEnv.waitUntil { vm.success.value != null }
        assertEquals(false, vm.success.value)
    }
}
