/*
 * Wraps greenDAO access behind a process-wide singleton that opens the app's database file and
 * hands out one shared DaoSession. getInstance builds the helper lazily, and only that first
 * construction opens the database through the nested DatabaseHelper, whose onUpgrade migrates the
 * listed tables. Each DAO accessor reads from the same session, so callers share one identity
 * scope and connection.
 */
package com.taltania.app.utils.data

import android.content.Context
import com.taltania.app.App
import com.taltania.app.database.AddressBookBeanDao
import com.taltania.app.database.CustomDAppInfoDao
import com.taltania.app.database.DaoMaster
import com.taltania.app.database.DaoSession
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.database.ReadMsgBeanDao
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.database.WalletBeanDao
import com.github.yuweiguocn.library.greendao.MigrationHelper
import org.greenrobot.greendao.database.Database

/**
 * 封装GreenDao操作帮助类
 */
class DaoHelper(context: Context, name: String) : DaoMaster.OpenHelper(context, name) {

    /**
     * Both stay null unless the init block runs while mInstance is null; every accessor below
     * dereferences mDaoSession with !! and throws if it is null.
     */
    private var mDaoMaster: DaoMaster? = null

    private var mDaoSession: DaoSession? = null

    init {

        // mInstance is assigned only after this constructor returns, so the first call from
        // getInstance opens the database, while a helper constructed directly after that gets no
        // session.
        if (mInstance == null) {
            // The database is opened through the nested DatabaseHelper rather than through this
            // helper, so DatabaseHelper.onUpgrade is the migration that runs when the schema
            // version rises.
            val devOpenHelper: DatabaseHelper =
                DatabaseHelper(context, name)
            mDaoMaster = DaoMaster(devOpenHelper.writableDatabase)
            mDaoSession = mDaoMaster!!.newSession()
        }
    }

    companion object {
        /**
         * Volatile plus the locked re-check in getInstance lets other threads see the fully built
         * helper once it is published.
         */
        @Volatile
        private var mInstance: DaoHelper? =
            null

        fun getInstance(): DaoHelper {

            if (mInstance == null) {
                synchronized(DaoHelper::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating a helper and opening the database twice.
                    if (mInstance == null) {
                        // Uses the application context, so the singleton holds no Activity, and
                        // always opens the same file, my_token.db.
                        mInstance = DaoHelper(
                            App.getInstance(),
                            "my_token.db"
                        )
                    }
                }
            }

            return mInstance!!

        }
        /**
         * Same singleton exposed as a property; JvmName fixes the getter name seen from Java.
         */
        val instance: DaoHelper @JvmName("instance") get() = getInstance()
    }

    val daoSession: DaoSession get() {
        return mDaoSession!!
    }

    /**
     * 获取TokenBeanDao的操作实例
     */

    fun getTokenBeanDao(): TokenBeanDao {
        return mDaoSession!!.tokenBeanDao
    }
    val tokenBeanDao: TokenBeanDao @JvmName("tokenBeanDao") get() = getTokenBeanDao()

    /**
     * 获取WalletBeanDao的操作实例
     */
    fun getWalletBeanDao(): WalletBeanDao {
        return mDaoSession!!.walletBeanDao
    }
    val walletBeanDao: WalletBeanDao @JvmName("walletBeanDao") get() = getWalletBeanDao()

    /**
     * 获取AddressBookBeanDao的操作实例
     */
    val addressBookBeanDao: AddressBookBeanDao get() {
        return mDaoSession!!.addressBookBeanDao
    }

    /**
     * 获取HistoryTransferBeanDao的操作实例
     */
    val historyTransferBeanDao: HistoryTransferBeanDao get() {
        return mDaoSession!!.historyTransferBeanDao
    }

    /**
     * 获取TransPendingRecordDao的操作实例
     */
    fun getTransPendingRecordDao(): TransPendingRecordDao {
        return mDaoSession!!.transPendingRecordDao
    }
    val transPendingRecordDao: TransPendingRecordDao @JvmName("transPendingRecordDao") get() = getTransPendingRecordDao()

    /**
     * 获取ReadMsgBeanDao的操作实例
     */
    val readMsgBeanDao: ReadMsgBeanDao get() {
        return mDaoSession!!.readMsgBeanDao
    }

    /**
     * 获取CustomDAppInfoDao的操作实例
     */
    val customDAppInfoDao: CustomDAppInfoDao get() {
        return mDaoSession!!.customDAppInfoDao
    }


    class DatabaseHelper(context: Context, name: String): DaoMaster.OpenHelper(context, name) {

        /**
         * Hands greenDAO's drop-all and create-all callbacks to MigrationHelper, which rebuilds
         * the schema for the listed DAO classes and carries their existing rows across; a table
         * left off this list is not migrated by this call.
         */
        override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
            MigrationHelper.migrate(
                db, object : MigrationHelper.ReCreateAllTableListener {
                    override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                        DaoMaster.createAllTables(db, ifNotExists)
                    }

                    override fun onDropAllTables(db: Database, ifExists: Boolean) {
                        DaoMaster.dropAllTables(db, ifExists)
                    }
                },
                WalletBeanDao::class.java,
                TokenBeanDao::class.java,
                AddressBookBeanDao::class.java,
                HistoryTransferBeanDao::class.java,
                TransPendingRecordDao::class.java,
                ReadMsgBeanDao::class.java,
                CustomDAppInfoDao::class.java
            )
        }
    }

}
