/*
 * Robolectric tests of the greenDAO layer through DaoHelper instances built directly, each on its
 * own database file. The static instance is cleared before each test, which keeps getInstance
 * state from earlier tests out. Each test writes rows through the DAOs and reads them back with
 * queries, detaching entities first where it matters. They cover to-many token lists, filtered and
 * ordered queries, insertOrReplace ids, and the upgrade of a hand-built version 1 file.
 */
package com.taltania.app.database

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.utils.data.DaoHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import com.taltania.app.TestEnv
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The data layer through DaoHelper, built as getInstance() builds it (a context and a file name),
 * one database file per test.
 */
@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /**
     * Clears DaoHelper's static instance by reflection so no database object from an earlier test
     * is reused.
     */
    @Before
    fun freshDatabase() = TestEnv.resetDatabase()

    /**
     * Builds a helper on its own file name instead of the shared instance, so tests do not share
     * rows.
     */
    private fun helper(name: String) = DaoHelper(ApplicationProvider.getApplicationContext(), name)

    /**
     * Each wallet's walletId is w- plus its chain type. insertOrReplace fills in the row id, which
     * callers read from the result.
     */
    private fun wallet(dao: DaoHelper, chainType: String) =
        WalletBean().also { it.chainType = chainType; it.walletId = "w-$chainType"; dao.walletBeanDao.insertOrReplace(it) }

    private fun token(dao: DaoHelper, walletBeanId: Long, contractAddress: String) =
        TokenBean().also { it.walletBeanId = walletBeanId; it.contractAddress = contractAddress; it.balance = "0"; dao.tokenBeanDao.insertOrReplace(it) }

    @Test
    fun walletTokensAreReadBackThroughTokenBeans() {
        val dao = helper("relation.db")
        val id = wallet(dao, "BSC").id
        token(dao, id, "main")
        token(dao, id, "0xabc")
        // detachAll empties the identity scope, so the query below builds a new WalletBean rather
        // than returning the cached one with its cached token list.
        dao.walletBeanDao.detachAll()
        val wb = dao.walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.Id.eq(id)).unique()
        // The two tokens come back in insert order, main before 0xabc.
        assertEquals(listOf("main", "0xabc"), wb.tokenBeans.map { it.contractAddress })
        // After a reset, the next read queries the rows again.
        token(dao, id, "0xdef")
        // Setting the cached list to null makes the next tokenBeans read query again, so the third
        // token now appears.
        wb.tokenBeans = null
        assertEquals(3, wb.tokenBeans.size)
    }

    @Test
    fun queriesReturnTheRightRows() {
        val dao = helper("queries.db")
        val bsc = wallet(dao, "BSC").id
        val oort = wallet(dao, "Mainnet").id
        token(dao, bsc, "0xabc")
        // The same contract on two wallets, so unique() below only succeeds when both conditions
        // narrow it to one row.
        token(dao, oort, "0xabc")
        val bscWallets = dao.walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.ChainType.eq("BSC")).list()
        assertEquals(listOf(bsc), bscWallets.map { it.id })
        val tb = dao.tokenBeanDao.queryBuilder().where(
            TokenBeanDao.Properties.WalletBeanId.eq(oort), TokenBeanDao.Properties.ContractAddress.eq("0xabc")).unique()
        assertEquals(oort, tb.walletBeanId)
        // Inserted out of order as 3, 1, 2, so the expected result depends on the ORDER BY rather
        // than on insert order.
        listOf(3L, 1L, 2L).forEach { t ->
            dao.historyTransferBeanDao.insertOrReplace(HistoryTransferBean().apply { to = "to$t"; updateTime = t; chainType = "BSC" })
        }
        val latest = dao.historyTransferBeanDao.queryBuilder().where(HistoryTransferBeanDao.Properties.ChainType.eq("BSC"))
            .orderDesc(HistoryTransferBeanDao.Properties.UpdateTime).limit(2).list()
        // Ordering descending with a limit of 2 keeps the two highest updateTime values, 3 and 2.
        assertEquals(listOf("to3", "to2"), latest.map { it.to })
    }

    @Test
    fun insertOrReplaceReturnsTheRowId() {
        val dao = helper("rowid.db")
        val wb = WalletBean().apply { walletName = "a"; isIdentity = true }
        val rowId = dao.walletBeanDao.insertOrReplace(wb)
        // insertOrReplace writes the new row id back into the entity as well as returning it.
        assertEquals(rowId, wb.id)
        wb.walletName = "b"
        // A second call with the id already set replaces the same row and returns the same id
        // rather than adding a row.
        assertEquals(rowId, dao.walletBeanDao.insertOrReplace(wb))
        dao.walletBeanDao.detachAll()
        val all = dao.walletBeanDao.loadAll()
        assertEquals(listOf("b"), all.map { it.walletName })
        // The boolean is stored as an integer and reads back as true after the replace.
        assertEquals(true, all[0].isIdentity)
    }

    @Test
    fun upgradeKeepsTheRows() {
        // A version 1 file whose tables lack SERIAL_NUMBER, PARENT_WALLET_ID and SHOW_TYPE.
        val name = "upgrade.db"
        val file = ApplicationProvider.getApplicationContext<android.content.Context>().getDatabasePath(name)
        file.parentFile!!.mkdirs()
        // Builds the old schema by hand with raw SQL, including a wallet row with _id 7 and one
        // token row linked to it.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE \"WALLET_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,\"WALLET_ID\" TEXT,\"WALLET_NAME\" TEXT," +
                    "\"ADDRESS\" TEXT,\"CHAIN_TYPE\" TEXT,\"IS_IDENTITY\" INTEGER NOT NULL)")
            execSQL("CREATE TABLE \"TOKEN_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,\"WALLET_BEAN_ID\" INTEGER,\"CONTRACT_ADDRESS\" TEXT," +
                    "\"BALANCE\" TEXT,\"DECIMALS\" INTEGER NOT NULL)")
            execSQL("INSERT INTO WALLET_BEAN (_id, WALLET_ID, CHAIN_TYPE, IS_IDENTITY) VALUES (?, ?, ?, ?)", arrayOf(7, "w1", "BSC", 1))
            execSQL("INSERT INTO TOKEN_BEAN (WALLET_BEAN_ID, CONTRACT_ADDRESS, BALANCE, DECIMALS) VALUES (?, ?, ?, ?)", arrayOf(7, "main", "5", 18))
            // Setting user_version to 1 makes opening through DaoHelper run the upgrade path to
            // the current schema.
            version = 1
            close()
        }
        val dao = helper(name)
        val wb = dao.walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.WalletId.eq("w1")).unique()
        // The upgrade keeps row ids, so the token's link to wallet 7 still resolves.
        assertEquals(7L, wb.id)
        assertEquals(true, wb.isIdentity)
        // The added columns read as defaults: 0 for serialNumber and null for parentWalletId.
        assertEquals(0, wb.serialNumber)
        assertNull(wb.parentWalletId)
        assertEquals(listOf("5"), wb.tokenBeans.map { it.balance })
        assertEquals(18, wb.tokenBeans[0].decimals)
        // The custom DApp table exists after the upgrade and starts empty; counting it would fail
        // if the table were missing.
        assertEquals(0L, dao.customDAppInfoDao.count())
        // The file's user_version now equals DaoMaster.SCHEMA_VERSION.
        assertEquals(DaoMaster.SCHEMA_VERSION, dao.daoSession.database.rawQuery("PRAGMA user_version", null)
            .use { it.moveToFirst(); it.getInt(0) })
    }
}
