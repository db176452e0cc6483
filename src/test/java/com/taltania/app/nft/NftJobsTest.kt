/*
 * Runs the NFT features end to end under Robolectric: the collections tab, collection and item
 * detail, and transfers both on the EVM chain and through the backend. The companion holds helpers
 * that NftRulesTest reuses. held asks the backend how much of one token id an owner has, using a
 * query for ERC721 and a JSON batch post for ERC1155. openTransfer selects the wallet, builds the
 * transfer screen from the main token row and the record, and waits for fee and balance. The
 * transfer tests read held before and after a send, and each one calls send, then
 * HomeKit.enterPassword, then awaits isFinishing, in that order.
 */
package com.taltania.app.nft

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.nft.AttributesItem
import com.taltania.app.bean.nft.ContractItemBean
import com.taltania.app.bean.nft.Record
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.dialog.NFTDetailDescDialog
import com.taltania.app.fragment.home.HomeFragment
import com.taltania.app.fragment.home.child.NFTFragment
import com.taltania.app.home.HomeKit
import com.taltania.app.ui.nft.CollectionDetailsActivity
import com.taltania.app.ui.nft.CollectionItemActivity
import com.taltania.app.ui.nft.NFTTransferActivity
import com.taltania.app.ui.nft.NFTTransferViewModel
import com.taltania.app.ui.token.detail.TransDetailActivity
import com.taltania.app.utils.data.DaoHelper
import com.taltania.app.view.footer.MyClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The NFT jobs as the app joins them, against the stand-ins, with alice's seed key imported on Ascraeus (EVM) and Huygens (backend). */
@RunWith(RobolectricTestRunner::class)
class NftJobsTest {
    companion object {
        const val OGEN = "0x7e1d1a5c1a6a6c2f4bb3b16f2e1a6b4fc1d2e3a4" // Ascraeus ERC721
        const val OBDG = "0x9f2b3c4d5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b" // Ascraeus ERC1155
        const val HPK = "0x4d5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d3e" // Huygens ERC721
        const val HTIX = "0x5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b1c2d3e4f" // Huygens ERC1155

        /**
         * Builds a Record for the given contract, id, type, balance and symbol, with empty strings
         * elsewhere and a single Tier/Gold attribute, which the item-detail test later reads back.
         */
        fun record(contract: String, id: String, type: String, balance: String, symbol: String = "NFT") =
            Record(contract, id, "", symbol, "", "", "", null, balance, type, listOf(AttributesItem("Tier", "Gold")), "www.wallet-vendor.example/nft")

        /**
         * Finds the wallet's token row whose contract address is "main"; greenDAO's unique()
         * throws when more than one row matches, and the test fails when none does.
         */
        fun mainToken(wb: WalletBean): Long = DaoHelper.instance.tokenBeanDao.queryBuilder()
            .where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id), TokenBeanDao.Properties.ContractAddress.eq("main")).unique().id

        /** What the stand-in backend says [owner] holds of one token id. */
        fun held(chain: String, contract: String, id: String, owner: String, type: String): Long =
            if (type == "ERC721") HomeKit.backend("/token/nft/balance_721", "chain=$chain&address=$owner&contractAddress=$contract&tokenId=$id").asJsonObject["balance"].asLong
            else HomeKit.backend("/token/nft/balance_batch_1155", json = Gson().toJson(mapOf("chain" to chain, "address" to owner,
                "contractAddress" to contract, "tokenIds" to listOf(id)))).asJsonObject["balance"].asJsonArray[0].asJsonObject["balance"].asLong

        /** Opens the transfer screen for [rec] from [wb] and waits for its fee and balances. */
        fun openTransfer(wb: WalletBean, rec: Record): Pair<NFTTransferActivity, NFTTransferViewModel> {
            // Selecting first makes this wallet the current one before the activity is created.
            HomeKit.select(wb)
            // DATA is the main token's row id and JSON the serialized record; these are the same
            // extras the item screen's send button produces.
            val intent = Intent(App.instance, NFTTransferActivity::class.java).putExtra("DATA", mainToken(wb)).putExtra("JSON", Gson().toJson(rec))
            val a = Robolectric.buildActivity(NFTTransferActivity::class.java, intent).setup().get()
            val vm = ViewModelProvider(a)[NFTTransferViewModel::class.java]
            // Returns only once the fee is positive and the balance is set, so callers can send
            // without racing those loads.
            HomeKit.await { (vm.fee.value ?: 0) > 0 && vm.balance.value != null }
            return a to vm
        }

        /**
         * Sets the recipient, sets an amount only when one is given (ERC721 sends pass none) and
         * taps send; the password dialog is left to the caller.
         */
        fun send(a: NFTTransferActivity, to: String, amount: String? = null) {
            a.findViewById<EditText>(R.id.et_to_address).setText(to)
            amount?.let { a.findViewById<EditText>(R.id.et_amount).setText(it) }
            HomeKit.click(a.findViewById(R.id.btn_send))
        }
    }

    @Test
    fun collectionsTabListsTheWalletsContractsAndOpensOne() {
        HomeKit.select(HomeKit.importWallet("Ascraeus"))
        val home = HomeKit.host(HomeFragment.newInstance())
        // Switching the pager to page 1 creates the collections page before HomeKit.page looks it
        // up.
        home.requireView().findViewById<ViewPager>(R.id.vp).currentItem = 1
        val nft = HomeKit.page<NFTFragment>(home)
        var rv = HomeKit.list({ nft.requireView() })
        val names = (0 until rv.adapter!!.itemCount).map { HomeKit.row(rv, it).findViewById<TextView>(R.id.tv_name).text.toString() }
        // Either Ascraeus contract name is enough, since the assertion only needs one of the
        // wallet's contracts in the list.
        assertTrue(names.toString(), names.contains("OGEN") || names.contains("OBDG"))
        // A wallet switch posts RefreshNFTListEvent: the tab follows the new wallet (Huygens collections).
        HomeKit.select(HomeKit.importWallet("Huygens"))
        org.greenrobot.eventbus.EventBus.getDefault().post(com.taltania.app.event.RefreshNFTListEvent())
        // Waits until any row names a Huygens contract, because the list reloads asynchronously
        // after the event.
        TestEnv.waitUntil { HomeKit.list({ nft.requireView() }).let { l -> (0 until l.adapter!!.itemCount).map { HomeKit.row(l, it).findViewById<TextView>(R.id.tv_name).text.toString() }.any { it == "HPK" || it == "HTIX" } } }
        rv = HomeKit.list({ nft.requireView() })
        // Clicking the first row must start CollectionDetailsActivity with the contract as JSON in
        // DATA, and its address must be one of the two Huygens contracts.
        HomeKit.click(HomeKit.row(rv, 0).findViewById(R.id.rl))
        val next = shadowOf(nft.requireActivity()).nextStartedActivity
        assertEquals(CollectionDetailsActivity::class.java.name, next.component!!.className)
        assertTrue(Gson().fromJson(next.getStringExtra("DATA"), ContractItemBean::class.java).contractAddress in listOf(HPK, HTIX))
    }

    @Test
    fun collectionDetailPagesRecordsAndFillsMetadataFromIpfs() {
        HomeKit.select(HomeKit.importWallet("Ascraeus"))
        val bean = ContractItemBean(OGEN, "OGEN", "OORT Genesis", "ERC721", "3", "2", "12.5", "2")
        val a = Robolectric.buildActivity(CollectionDetailsActivity::class.java,
            Intent(App.instance, CollectionDetailsActivity::class.java).putExtra("DATA", Gson().toJson(bean))).setup().get()
        // The first row's name must start with the collection's name prefix, showing the records
        // loaded for OGEN.
        val rv = HomeKit.list({ a.window.decorView })
        assertTrue(HomeKit.row(rv, 0).findViewById<TextView>(R.id.tv_name).text.startsWith("Genesis #"))
        assertEquals("OGEN", a.findViewById<TextView>(R.id.tv_symbol).text.toString())
        assertTrue(a.findViewById<SmartRefreshLayout>(R.id.srl).refreshFooter is MyClassicsFooter)
        // A record without name or description gets them from /ipfs/<cid>.
        val bare = Record(OGEN, "3", "", "OGEN", "", "", "", "QmGenesis3", "1", "ERC721", listOf(), "")
        // This record has no name or description; the activity fills them in on this same object,
        // so the test waits on its fields.
        a.getNFTList(arrayListOf(bare))
        TestEnv.waitUntil { bare.name == "Genesis #3" }
        assertEquals("A bronze Genesis badge.", bare.description)
        // The attributes are replaced by the fetched list too, not merged with the empty one.
        assertEquals(listOf(AttributesItem("Tier", "Bronze")), bare.attributes)
        a.openDetail("Genesis #3", bare.description)
        // Idling the main looper runs the dialog's pending fragment transaction before the
        // fragment list is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = a.supportFragmentManager.fragments.first { it is NFTDetailDescDialog }
        assertEquals(bare.description, dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun itemDetailShowsPropertiesAndOpensTheDappAndSend() {
        val wb = HomeKit.importWallet("Ascraeus"); HomeKit.select(wb)
        val rec = record(OGEN, "1", "ERC721", "1", "OGEN")
        val a = Robolectric.buildActivity(CollectionItemActivity::class.java,
            Intent(App.instance, CollectionItemActivity::class.java).putExtra("DATA", Gson().toJson(rec))).setup().get()
        // The title joins the symbol and the token id with " #".
        assertEquals("OGEN #1", a.findViewById<TextView>(R.id.tv_name).text.toString())
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // The first property row shows the value of record()'s only attribute.
        assertEquals("Gold", HomeKit.row(rv, 0).findViewById<TextView>(R.id.tv_content).text.toString())
        // The sell button opens ProviderWebActivity, and its DATA must include a favicon address
        // built from the record's link with an https scheme added.
        HomeKit.click(a.findViewById(R.id.btn_sell))
        val web = shadowOf(a).nextStartedActivity
        assertEquals("com.taltania.app.ui.web.ProviderWebActivity", web.component!!.className)
        assertTrue(web.getStringExtra("DATA")!!.contains("https://www.wallet-vendor.example/favicon.ico"))
        HomeKit.click(a.findViewById(R.id.btn_send))
        val send = shadowOf(a).nextStartedActivity
        assertEquals(NFTTransferActivity::class.java.name, send.component!!.className)
        // The send button passes the wallet's main token row id and the same record, which must
        // survive the Gson round trip equal to the original.
        assertEquals(mainToken(wb), send.getLongExtra("DATA", 0))
        assertEquals(rec, Gson().fromJson(send.getStringExtra("JSON"), Record::class.java))
    }

    @Test
    fun evmTransferSignsSafeTransferFromAndMovesTheNft() {
        val wb = HomeKit.importWallet("Ascraeus")
        // Uses whichever of ids 1 and 2 the wallet still owns; first() throws when it owns
        // neither.
        val id = listOf("1", "2").first { held("Ascraeus", OGEN, it, wb.address, "ERC721") == 1L }
        val (a, vm) = openTransfer(wb, record(OGEN, id, "ERC721", "1"))
        send(a, HomeKit.BOB)
        HomeKit.enterPassword(a.supportFragmentManager)
        // The activity finishing marks the end of the send; balances are read only after that.
        HomeKit.await { a.isFinishing }
        // An ERC721 id has one owner, so bob must now hold it and the sender must not.
        assertEquals(1L, held("Ascraeus", OGEN, id, HomeKit.BOB, "ERC721"))
        assertEquals(0L, held("Ascraeus", OGEN, id, wb.address, "ERC721"))
        // The pending record and the recent-recipients history of the EVM path.
        assertNotNull(DaoHelper.instance.historyTransferBeanDao.queryBuilder().where(HistoryTransferBeanDao.Properties.To.eq(HomeKit.BOB),
            HistoryTransferBeanDao.Properties.ChainType.eq("Ascraeus")).unique())
        // At least one pending record to bob on Ascraeus must exist; earlier rows are allowed.
        assertTrue(DaoHelper.instance.transPendingRecordDao.queryBuilder().where(TransPendingRecordDao.Properties.To.eq(HomeKit.BOB),
            TransPendingRecordDao.Properties.ChainType.eq("Ascraeus")).count() > 0)
        // The view model's success flag must be true after the send.
        assertEquals(true, vm.success.value)
    }

    @Test
    fun huygensTransferGoesThroughTheBackendAndEndsOnTheRecord() {
        val wb = HomeKit.importWallet("Huygens")
        // Both balances are read before the transfer, and the record carries the sender's amount
        // as its balance.
        val before = held("MCP-Huygens", HTIX, "1", HomeKit.BOB, "ERC1155")
        val mine = held("MCP-Huygens", HTIX, "1", wb.address, "ERC1155")
        val (a, vm) = openTransfer(wb, record(HTIX, "1", "ERC1155", mine.toString()))
        // The screen's NFT balance must match the backend before an amount is typed.
        TestEnv.waitUntil { vm.nftBalance.value == mine.toString() }
        send(a, HomeKit.BOB, "3")
        HomeKit.enterPassword(a.supportFragmentManager)
        HomeKit.await { a.isFinishing }
        // Three units move, so with ten held the sender ends on seven and bob gains exactly three.
        assertEquals(before + 3, held("MCP-Huygens", HTIX, "1", HomeKit.BOB, "ERC1155"))
        assertEquals(mine - 3, held("MCP-Huygens", HTIX, "1", wb.address, "ERC1155"))
        // After finishing, the screen starts TransDetailActivity with IS_NFT set and TRANS_ID
        // equal to the transfer hash's transId.
        val detail = shadowOf(a).nextStartedActivity
        assertEquals("com.taltania.app.ui.token.detail.TransDetailActivity", detail.component!!.className)
        assertTrue(detail.getBooleanExtra("IS_NFT", false))
        assertEquals(vm.transferHash.value!!.transId, detail.getStringExtra("TRANS_ID"))
        // Leaving the record goes back to the collection on the stack (a new one would have no DATA to show).
        val record = Robolectric.buildActivity(TransDetailActivity::class.java, detail).setup().get().apply { finish() }
        val back = shadowOf(record).nextStartedActivity
        assertEquals(CollectionDetailsActivity::class.java.name, back.component!!.className)
        // Only the CLEAR_TOP bit is checked, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
