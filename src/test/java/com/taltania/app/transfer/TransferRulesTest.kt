package com.taltania.app.transfer

import android.content.Intent
import android.widget.TextView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.transfer.TransferKit.BOB_KEY
import com.taltania.app.transfer.TransferKit.BSC_USDC
import com.taltania.app.transfer.TransferKit.BSC_USDT
import com.taltania.app.transfer.TransferKit.CAROL
import com.taltania.app.transfer.TransferKit.balance
import com.taltania.app.transfer.TransferKit.next
import com.taltania.app.transfer.TransferKit.open
import com.taltania.app.transfer.TransferKit.send
import com.taltania.app.transfer.TransferKit.start
import com.taltania.app.transfer.TransferKit.token
import com.taltania.app.transfer.TransferKit.wallet
import com.taltania.app.ui.token.TransRecordsActivity
import com.taltania.app.ui.token.TransRecordsViewModel
import com.taltania.app.ui.token.detail.TransDetailActivity
import com.taltania.app.ui.transfer.TransferViewModel
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.data.DaoHelper
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the transfer jobs rest on: amounts in the token's decimals, the BSC fee tiers, settling pending records, the history cap. */
@RunWith(RobolectricTestRunner::class)
class TransferRulesTest {
    @Before
    fun start() = TestEnv.start()

    /** The records screen stores the native balance the token-transfer check reads (fees are paid in it). */
    private fun refreshNative(main: TokenBean) {
        val screen = Robolectric.buildActivity(TransRecordsActivity::class.java, Intent(App.instance, TransRecordsActivity::class.java).putExtra("DATA", main.id)).setup()
        val dao = DaoHelper.instance.tokenBeanDao
        TestEnv.waitUntil { dao.detachAll(); dao.queryBuilder().where(TokenBeanDao.Properties.Id.eq(main.id)).unique().balance != "0" }
        screen.pause() // its pending timer stops, so the records below are settled only here
    }

    /** Runs the records timer's step once and returns the records it settled. */
    private fun settle(address: String, contract: String, chainType: String, hash: String): TransPendingRecord {
        val vm = TransRecordsViewModel().apply { this.address = address; contractAddress = contract; this.chainType = chainType }
        val settled = ArrayList<TransPendingRecord>()
        vm.refPending.observeForever { settled += it }
        vm.getTimerRefPending()
        TestEnv.waitUntil { settled.any { it.transId == hash } }
        return settled.first { it.transId == hash }
    }

    private fun pending(hash: String): TransPendingRecord {
        val dao = DaoHelper.instance.transPendingRecordDao
        dao.detachAll()
        return dao.queryBuilder().where(TransPendingRecordDao.Properties.TransId.eq(hash)).unique()
    }

    private fun hashOf(a: android.app.Activity) = next(a)!!.getStringExtra(TransDetailActivity.TRANS_ID)!!

    /** "1.5" of a 6-decimal token is 1500000 units on the chain and in the record; the call data is web3j's transfer(address,uint256). */
    @Test
    fun amountIsSentInTheTokensDecimals() {
        val wb = wallet("BSC", BOB_KEY)
        refreshNative(token(wb))
        val before = balance("BSC", CAROL, BSC_USDC)
        val hash = hashOf(send(token(wb, BSC_USDC, 6), CAROL, "1.5"))
        assertEquals(BigInteger.valueOf(1500000), balance("BSC", CAROL, BSC_USDC) - before)
        assertEquals("1500000", pending(hash).amount)
    }

    /** BSC's tiers: the fee shown is price × 21000 × 0.9/1/1.2; fast and slow sign 1.2× and 0.9× the node's price, custom what was typed. */
    @Test
    fun feeTiersScaleTheGasPrice() {
        val main = token(wallet("BSC"))
        val price = BigInteger("10000000000") // the stand-in BSC node's eth_gasPrice
        val shown = start<com.taltania.app.ui.transfer.TransferActivity> { putExtra("DATA", main.id) }
        TestEnv.waitUntil { shown.findViewById<TextView>(R.id.tv_average).text.isNotEmpty() }
        for ((id, limit) in listOf(R.id.tv_slow to 18900, R.id.tv_average to 21000, R.id.tv_fast to 25200))
            assertEquals(BalanceUtil.getNum((price * limit.toBigInteger()).toString(), 18) + " BNB", shown.findViewById<TextView>(id).text.toString())
        for ((tier, gwei) in listOf(R.id.rl_fast to "12", R.id.rl_slow to "9", R.id.rl_custom to "7")) {
            val a = send(main, CAROL, "0.001", tier = tier, gwei = if (tier == R.id.rl_custom) gwei else null)
            val d = open(next(a)!!)
            val gas = BalanceUtil.getNum((BigInteger(gwei + "000000000") * BigInteger.valueOf(21000)).toString(), 18) + " BNB"
            TestEnv.waitUntil { d.findViewById<TextView>(R.id.tv_gas)?.text.toString() == gas }
        }
    }

    /** The records timer settles pending records: by the receipt on BSC (kept, success or fail: out of gas), by the backend detail on Huygens (removed). */
    @Test
    fun pendingRecordsSettleToSuccessAndFail() {
        val wb = wallet("BSC", BOB_KEY)
        val main = token(wb)
        refreshNative(main)
        val failed = hashOf(send(token(wb, BSC_USDT), CAROL, "1", tier = R.id.rl_custom, limit = "21000")) // out of gas
        val ok = hashOf(send(main, CAROL, "0.001"))
        for ((contract, hash, status) in listOf(Triple(BSC_USDT, failed, "fail"), Triple("main", ok, "success"))) {
            assertEquals("pending", pending(hash).status)
            assertEquals(status, settle(wb.address, contract, "BSC", hash).status)
            assertEquals(status, pending(hash).status)
        }
        val huygens = wallet("Huygens", BOB_KEY)
        val hash = hashOf(send(token(huygens), CAROL, "0.01"))
        assertEquals("success", settle(huygens.address, "main", "Huygens", hash).status)
        val dao = DaoHelper.instance.transPendingRecordDao
        assertFalse(dao.queryBuilder().where(TransPendingRecordDao.Properties.TransId.eq(hash)).list().isNotEmpty())
    }

    /** At most 20 recent recipients per chain: the 21st overwrites the oldest; a known recipient only moves up. */
    @Test
    fun historyKeepsTwentyRecipientsPerChain() {
        val vm = TransferViewModel()
        val dao = DaoHelper.instance.historyTransferBeanDao
        val t0 = System.currentTimeMillis() + 1_000_000
        val to = (0..20).map { "0x" + it.toString().padStart(40, 'a') }
        to.forEachIndexed { i, a -> vm.createHistoryTransferBean(HistoryTransferBean().apply { this.to = a; chainType = "Mainnet"; updateTime = t0 + i }) }
        fun rows() = dao.apply { detachAll() }.queryBuilder().where(HistoryTransferBeanDao.Properties.ChainType.eq("Mainnet")).list()
        assertEquals(20, rows().size)
        assertEquals(to.drop(1).toSet(), rows().map { it.to }.toSet())
        vm.createHistoryTransferBean(HistoryTransferBean().apply { this.to = to[5]; chainType = "Mainnet"; updateTime = t0 + 99 })
        assertEquals(20, rows().size)
        assertEquals(t0 + 99, rows().first { it.to == to[5] }.updateTime)
        assertTrue(dao.queryBuilder().where(HistoryTransferBeanDao.Properties.ChainType.eq("BSC")).list().none { it.to in to })
    }
}
