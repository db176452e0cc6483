/*
 * Runs the home and token jobs end to end: it imports a wallet through HomeKit, hosts HomeFragment
 * or starts the asset and token activities, and compares what their views show with values read
 * independently, from the BSC node through HomeKit.rpcQuantity or from the greenDAO token table
 * through DaoHelper. Loads are asynchronous, so every check polls with TestEnv.waitUntil.
 * Token-table queries call detachAll afterwards, so the next query reads the row from the database
 * instead of returning the cached entity.
 */
package com.taltania.app.home

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.fragment.home.HomeFragment
import com.taltania.app.fragment.home.child.WalletTokenFragment
import com.taltania.app.fragment.home.child.WalletTokenViewModel
import com.taltania.app.home.HomeKit.rpcQuantity
import com.taltania.app.ui.asset.TotalAssetActivity
import com.taltania.app.ui.token.add.AddTokenActivity
import com.taltania.app.ui.token.custom.AddCustomTokenActivity
import com.taltania.app.ui.token.custom.AddCustomTokenViewModel
import com.taltania.app.ui.token.custom.ManageCustomTokenActivity
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.data.DaoHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.taltania.app.bean.token.WalletBean
import java.math.BigDecimal
import java.math.RoundingMode

/** The home and token jobs through the screens as the app joins them, against the stand-in servers, with alice's seed key imported. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val usdt = "0x22d612ca52d5ee4e4c66506f565cc3b8b1b11755" // BSC (dev) USDT, 18 decimals

    @Test
    fun homeShowsChainBalancesAndFiatTotalAndOpensRecords() {
        val wb = HomeKit.importWallet("BSC")
        val usdtRow = HomeKit.token(wb, usdt, "USDT", 18)
        HomeKit.select(wb)
        val home = HomeKit.host(HomeFragment.newInstance())
        val page = HomeKit.page<WalletTokenFragment>(home)
        // Re-reads every row as token name to balance text on each call, so every poll sees the
        // latest rendering; if two rows share a name, associate keeps the last one.
        val rows = { val rv = HomeKit.list({ page.requireView() }); (0 until rv.adapter!!.itemCount).associate { HomeKit.row(rv, it).let { v ->
            v.findViewById<TextView>(R.id.tv_token_name).text.toString() to v.findViewById<TextView>(R.id.tv_balance).text.toString() } } }
        // A lambda, so the native balance is fetched again from the node on each poll.
        val bnb = { rpcQuantity(App.instance.bscRpc, "eth_getBalance", "[\"${wb.address}\",\"latest\"]") }
        // The wallet address, stripped of 0x, follows 24 zero digits so that it fills a 32-byte
        // word in the call data.
        val tokens = rpcQuantity(App.instance.bscRpc, "eth_call",
            "[{\"to\":\"$usdt\",\"data\":\"0x70a08231000000000000000000000000${wb.address.substring(2)}\"},\"latest\"]")
        // Both sides go through BalanceUtil.getNum with 4 shown places and 18 decimals, so the
        // comparison is between the same rendered text.
        TestEnv.waitUntil { rows()["USDT"] == BalanceUtil.getNum(tokens.toString(), 4, 18) && rows()[wb.walletName] == BalanceUtil.getNum(bnb().toString(), 4, 18) }
        // Fiat total: BNB × the BNBUSDT ticker (612.35), floored to cents; the token has no price.
        val fiat = BigDecimal(BalanceUtil.getNum(bnb().toString(), 18)).multiply(BigDecimal("612.35")).setScale(2, RoundingMode.FLOOR)
        // For example, a balance of 0.5 BNB gives 0.5 × 612.35 = 306.175, which floors to 306.17
        // and must match tv_price through toPlainString.
        TestEnv.waitUntil { home.requireView().findViewById<TextView>(R.id.tv_price).text.toString() == fiat.toPlainString() }
        assertEquals(wb.walletName, home.requireView().findViewById<TextView>(R.id.tv_wallet_name).text.toString())

        val list = HomeKit.list({ page.requireView() })
        val rowIndex = (0 until list.adapter!!.itemCount).first { HomeKit.row(list, it).findViewById<TextView>(R.id.tv_token_name).text.toString() == "USDT" }
        // Tapping a row's balance area opens TransRecordsActivity, passing the token row's
        // database id as the long extra DATA.
        HomeKit.click(HomeKit.row(list, rowIndex).findViewById<View>(R.id.rl_balance))
        val next = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals("com.taltania.app.ui.token.TransRecordsActivity", next.component!!.className)
        assertEquals(usdtRow.id, next.getLongExtra("DATA", 0))
    }

    @Test
    fun huygensBalancesComeFromTheBackend() {
        val wb = HomeKit.importWallet("Huygens")
        HomeKit.token(wb, "0x3c4d5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d", "HUSD", 18)
        HomeKit.select(wb)
        // The view model is built directly, outside any screen, and is given the wallet freshly
        // loaded from the DAO.
        val vm = WalletTokenViewModel()
        vm.getBalance(DaoHelper.instance.walletBeanDao.load(wb.id))
        TestEnv.waitUntil { vm.walletBean.value != null }
        val byContract = vm.walletBean.value!!.tokenBeans.associateBy { it.contractAddress }
        // The native coin is the token whose contract is "main"; it and HUSD must both show a
        // positive balance after loading.
        assertTrue(byContract["main"]!!.balance.toBigInteger().signum() > 0)
        assertTrue(byContract["0x3c4d5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d"]!!.balance.toBigInteger().signum() > 0) // HUSD held
    }

    @Test
    fun totalAssetsGroupsByChainWithSearchEyeAndChainPopup() {
        // Two wallets are imported, BSC and Huygens; the eye preference is reset to false so the
        // total starts out visible.
        HomeKit.importWallet("BSC"); val huy = HomeKit.importWallet("Huygens")
        App.prefs.push("TOTAL_ASSET_EYE", false)
        val activity = Robolectric.buildActivity(TotalAssetActivity::class.java).setup().get()
        val elv = activity.findViewById<ExpandableListView>(R.id.elv)
        val total = activity.findViewById<TextView>(R.id.tv_all_asset)
        val mainOf = { DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(huy.id),
            TokenBeanDao.Properties.ContractAddress.eq("main")).unique().also { DaoHelper.instance.tokenBeanDao.detachAll() } }
        // The starting total must equal the Huygens coin's balance; Huygens comes ahead of BSC in
        // the chain order checked below.
        TestEnv.waitUntil { elv.expandableListAdapter.groupCount >= 2 && mainOf().balance != "0"
            && total.text.toString() == BalanceUtil.getNum(mainOf().balance, 4, 18) }
        val chains = (0 until elv.expandableListAdapter.groupCount).map { (elv.expandableListAdapter.getGroup(it) as WalletBean).chainType }
        val order = listOf("Mainnet", "Ascraeus", "Huygens", "BSC")
        // sortedBy is stable, so this holds only if the groups already follow Mainnet, Ascraeus,
        // Huygens, BSC; a chain missing from the list gets index -1 and would have to come first.
        assertEquals(chains.sortedBy { order.indexOf(it) }, chains)
        // Child counts per group, taken before any search, so later steps can check that clearing
        // the search restores every token.
        val rows = { (0 until elv.expandableListAdapter.groupCount).map { elv.expandableListAdapter.getChildrenCount(it) } }
        val allRows = rows()
        // Eye: hides the total and remembers the choice; a second tap brings the amount back.
        val shown = total.text.toString()
        HomeKit.click(activity.findViewById<View>(R.id.ll_eye))
        assertEquals("****", total.text.toString())
        // Hiding the total stores true under TOTAL_ASSET_EYE.
        assertTrue(App.prefs.pull("TOTAL_ASSET_EYE", false))
        HomeKit.click(activity.findViewById<View>(R.id.ll_eye))
        assertEquals(shown, total.text.toString())
        // Chain popup: picking alice's Huygens coin shows its total, cut to 4 decimals.
        HomeKit.click(activity.findViewById<View>(R.id.ll_select_chain))
        // The chain popup is reached through the application shadow's latest PopupWindow.
        val popupRv = shadowOf(activity.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv)
        // The popup row is matched on tv_symbol showing the Huygens wallet's name.
        val i = (0 until popupRv.adapter!!.itemCount).first { HomeKit.row(popupRv, it).findViewById<TextView>(R.id.tv_symbol).text == huy.walletName }
        HomeKit.click(HomeKit.row(popupRv, i).findViewById<View>(R.id.ll_select))
        assertEquals(BalanceUtil.getNum(mainOf().balance, 4, 18), total.text.toString())
        // Search: only wallets holding a token whose name matches stay.
        activity.findViewById<TextView>(R.id.et_search).text = huy.walletName.uppercase()
        TestEnv.waitUntil { elv.expandableListAdapter.groupCount == 1 }
        assertEquals(huy.walletId, (elv.expandableListAdapter.getGroup(0) as WalletBean).walletId)
        // Clearing the box brings back every wallet with all its tokens and the first chain's total, also after a
        // search ("usd") that left the first wallet without a matching token.
        val search = activity.findViewById<TextView>(R.id.et_search)
        search.text = ""
        TestEnv.waitUntil { rows() == allRows && total.text.toString() == shown }
        search.text = "usd"
        // With "usd", every token of every remaining group must contain "usd", ignoring case.
        TestEnv.waitUntil { (0 until elv.expandableListAdapter.groupCount).all { g ->
            (elv.expandableListAdapter.getGroup(g) as WalletBean).tokenBeans.all { it.tokenName.contains("usd", true) } } }
        search.text = ""
        // Clearing the box must restore the snapshot child counts and the first chain's total.
        TestEnv.waitUntil { rows() == allRows && total.text.toString() == shown }
    }

    @Test
    fun addHotTokenThenRemoveIt() {
        val wb = HomeKit.importWallet("BSC")
        HomeKit.select(wb)
        val activity = Robolectric.buildActivity(AddTokenActivity::class.java).setup().get()
        val hot = HomeKit.list({ activity.window.decorView }, R.id.rv_hot_token)
        val dai = (0 until hot.adapter!!.itemCount).first { HomeKit.row(hot, it).findViewById<TextView>(R.id.tv_token_name).text == "DAI" }
        // Rereads the DAI row for this wallet on each call; detachAll makes the next read come
        // from the database.
        val daiRow = { DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
            TokenBeanDao.Properties.ContractAddress.eq("0x8a9424745056eb399fd19a0ec26a14316684e274")).unique().also { DaoHelper.instance.tokenBeanDao.detachAll() } }
        // Tapping the hot token's button adds it to the wallet with 18 decimals.
        HomeKit.click(HomeKit.row(hot, dai).findViewById<View>(R.id.iv_opt))
        TestEnv.waitUntil { daiRow() != null }
        assertEquals(18, daiRow()!!.decimals)
        val mine = HomeKit.list({ activity.window.decorView }, R.id.rv_my_token)
        val m = (0 until mine.adapter!!.itemCount).first { HomeKit.row(mine, it).findViewById<TextView>(R.id.tv_token_name).text == "DAI" }
        // The same button in the "my tokens" list removes the row again.
        HomeKit.click(HomeKit.row(mine, m).findViewById<View>(R.id.iv_opt))
        TestEnv.waitUntil { daiRow() == null }
        // Search on BSC filters the metaswap list locally by symbol.
        TestEnv.waitUntil { App.instance.bscContractList.isNotEmpty() }
        activity.findViewById<TextView>(R.id.et_search).text = "cake"
        TestEnv.waitUntil { activity.findViewById<RecyclerView>(R.id.rv_search_token)?.adapter?.itemCount == 1 }
        val found = activity.findViewById<RecyclerView>(R.id.rv_search_token)
        assertEquals("CAKE", HomeKit.row(found, 0).findViewById<TextView>(R.id.tv_token_name).text.toString())
        // A result not yet added shows the empty mark; a tap adds it and checks the mark.
        val mark = { shadowOf(HomeKit.row(found, 0).findViewById<ImageView>(R.id.iv_opt).drawable).createdFromResId }
        assertEquals(R.mipmap.icon_read_agreement_un_check, mark())
        val cake = App.instance.bscContractList.first { it.symbol == "CAKE" }.address
        // Tapping the search result adds a row for CAKE's address and switches the mark to
        // checked.
        HomeKit.click(HomeKit.row(found, 0).findViewById<View>(R.id.iv_opt))
        TestEnv.waitUntil { DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
            TokenBeanDao.Properties.ContractAddress.eq(cake)).unique().also { DaoHelper.instance.tokenBeanDao.detachAll() } != null }
        assertEquals(R.mipmap.icon_read_agreement_check, mark())
    }

    @Test
    fun customTokenIsAddedByContractThenHiddenInManage() {
        val wb = HomeKit.importWallet("Huygens")
        HomeKit.select(wb)
        val husd = "0x3c4d5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d"
        // Removes any HUSD row the import created, so the add starts from a wallet without it.
        DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
            TokenBeanDao.Properties.ContractAddress.eq(husd)).buildDelete().executeDeleteWithoutDetachingEntities()
        // executeDeleteWithoutDetachingEntities leaves cached entities behind, so they are
        // detached here.
        DaoHelper.instance.tokenBeanDao.detachAll()
        val add = Robolectric.buildActivity(AddCustomTokenActivity::class.java).setup().get()
        val error = add.findViewById<TextView>(R.id.tv_error_contract)
        // The box is changed to "0x1234" at once, so the lookup started for HUSD must not fill the
        // fields or enable save once it answers.
        add.findViewById<TextView>(R.id.et_contact).text = husd
        add.findViewById<TextView>(R.id.et_contact).text = "0x1234" // edited before the lookup answers
        TestEnv.waitUntil { ViewModelProvider(add)[AddCustomTokenViewModel::class.java].loading.value == false }
        assertEquals("", add.findViewById<TextView>(R.id.et_symbol).text.toString())
        assertFalse(add.findViewById<View>(R.id.btn_save).isEnabled)
        // Setting "0x1234" again shows the error right away, since the text is not an address.
        add.findViewById<TextView>(R.id.et_contact).text = "0x1234"
        assertEquals(View.VISIBLE, error.visibility) // not an address
        add.findViewById<TextView>(R.id.et_contact).text = "0x000000000000000000000000000000000000dead"
        // A well-formed address with no token behind it shows the error only after the lookup,
        // hence the wait.
        TestEnv.waitUntil { error.visibility == View.VISIBLE } // an address, but no token there
        add.findViewById<TextView>(R.id.et_contact).text = husd
        // The HUSD lookup fills the symbol and 18 decimals and hides the error.
        TestEnv.waitUntil { add.findViewById<TextView>(R.id.et_symbol).text.toString() == "HUSD" }
        assertEquals(View.GONE, error.visibility)
        assertEquals("18", add.findViewById<TextView>(R.id.et_decimal).text.toString())
        HomeKit.click(add.findViewById<View>(R.id.btn_save))
        TestEnv.waitUntil { add.isFinishing }
        val saved = DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
            TokenBeanDao.Properties.ContractAddress.eq(husd)).unique()
        // A token saved here is stored with getSource 3 and showType 0.
        assertEquals(3, saved.getSource)
        assertEquals(0, saved.showType)

        val manage = Robolectric.buildActivity(ManageCustomTokenActivity::class.java).setup().get()
        val rv = HomeKit.list({ manage.window.decorView }, R.id.rv_my_token)
        val i = (0 until rv.adapter!!.itemCount).first { HomeKit.row(rv, it).findViewById<TextView>(R.id.tv_token_name).text == "HUSD" }
        HomeKit.click(HomeKit.row(rv, i).findViewById<View>(R.id.iv_opt))
        // Hiding the token in the manage screen keeps its row and sets showType to 1.
        TestEnv.waitUntil { DaoHelper.instance.tokenBeanDao.load(saved.id).also { DaoHelper.instance.tokenBeanDao.detachAll() }.showType == 1 }
    }
}
