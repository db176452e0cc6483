package com.taltania.app

import android.os.Looper
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.ui.import_.privatekey.ImportPrivateKeyViewModel
import com.taltania.app.utils.data.DaoHelper
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.KeystoreStorage
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.Metadata
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Credentials
import server.StubServers

/** What the job tests share: the stand-in servers on 127.0.0.1 (one set per test JVM) and waiting on the main looper. */
object TestEnv {
    val servers: StubServers by lazy {
        StubServers.start().also { System.setProperty("net.hostmap", it.hostMap()) }
    }

    /** Starts the servers (once) and points the app's HTTP client at them. */
    fun start() {
        servers
    }

    /** Robolectric gives each test a new app and data folder; DaoHelper keeps its database in a static. */
    fun resetDatabase() {
        com.taltania.app.utils.data.DaoHelper::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The wallet row of private key [key] on [chainType], imported with ImportPrivateKeyViewModel into this test's
     * keystore (the activities' folder). Rows left by earlier tests, whose keystore folder is gone, are dropped
     * first; a keystore wallet without a row gets its row as the import writes it.
     */
    fun importWallet(chainType: String, key: String, name: String, pwd: String, metadataName: String = name): WalletBean {
        start()
        WalletManager.storage = KeystoreStorage { App.instance.filesDir }
        val address = Credentials.create(key).address
        fun rows(): List<WalletBean> {
            DaoHelper.instance.tokenBeanDao.detachAll()
            DaoHelper.instance.walletBeanDao.detachAll()
            return DaoHelper.instance.walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.ChainType.eq(chainType)).list()
                .filter { it.address.equals(address, true) }
        }
        var wallet = WalletManager.findWalletByAddress(chainType, NumericUtil.cleanHexPrefix(address))
        if (wallet == null) {
            rows().forEach { w ->
                DaoHelper.instance.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(w.id)).buildDelete().executeDeleteWithoutDetachingEntities()
                DaoHelper.instance.walletBeanDao.delete(w)
            }
            val vm = ImportPrivateKeyViewModel()
            val metadata = Metadata()
            metadata.name = metadataName
            metadata.chainType = chainType
            metadata.passwordHint = ""
            metadata.source = "PRIVATE"
            vm.importWallet(metadata, key, name, pwd)
            waitUntil { vm.success.value != null }
            check(vm.success.value == true) { vm.errorMsg.value.toString() }
            wallet = WalletManager.findWalletByAddress(chainType, NumericUtil.cleanHexPrefix(address))!!
        }
        rows().firstOrNull { it.walletId == wallet.id }?.let { return it }
        ImportPrivateKeyViewModel().createWalletDataBase(wallet, name)
        return rows().first { it.walletId == wallet.id }
    }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
