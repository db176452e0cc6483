/*
 * Turns a mnemonic and a list of chain names into stored wallets, and reports progress to the UI
 * through the loading, success and errorMsg LiveData fields. createWallet recovers one identity
 * covering every requested chain. importWallet instead imports one wallet per chain name in a
 * loop. Both persist each wallet through a createWalletDataBase overload, which writes a
 * WalletBean plus a linked zero-balance TokenBean. Both then post a RefreshTokenEvent and set
 * success, or turn a TokenException message into a localized error string.
 */
package com.taltania.app.ui.chain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.data.DaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.Identity
import org.elverex.tokencore.wallet.Wallet
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.Metadata
import org.elverex.tokencore.wallet.model.TokenException
import org.greenrobot.eventbus.EventBus

class ChooseChainViewModel : BaseViewModel() {
    /**
     * Set to true before work starts and false on both the success and TokenException paths.
     */
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    /**
     * Holds a localized string resource chosen from the TokenException message, never the raw
     * message.
     */
    val errorMsg = MutableLiveData<String>()

    /**
     * Only the identity recovery runs on the IO dispatcher; the database writes and LiveData
     * updates run on Main once withContext returns.
     */
    fun createWallet(createWalletBean: CreateWalletBean, createChainList: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                loading.value = true
                val identity = withContext(Dispatchers.IO) {
                    Identity.recoverIdentity(
                        createWalletBean.getMnemonic(),
                        createWalletBean.getWalletName(),
                        createWalletBean.getPwd(),
                        createWalletBean.getHint(),
                        "MAINNET",
                        "NONE",
                        createChainList
                    )
                }
                // greenDAO's callInTx runs all wallet inserts in one transaction, so the rows for
                // every recovered chain commit together.
                DaoHelper.getInstance().daoSession.callInTx {
                    for (wallet in identity.wallets) {
                        createWalletDataBase(
                            wallet,
                            createWalletBean.getWalletName(),
                            true
                        )
                    }
                }
                // The refresh targets the first wallet in the identity's list, not every wallet
                // just stored.
                EventBus.getDefault().post(
                    RefreshTokenEvent(
                        false,
                        identity.wallets[0].id, 1, null
                    )
                )
                loading.value = false
                success.value = true
            } catch (e: TokenException) {
                loading.value = false
                success.value = false
                // Unrecognized messages fall back to activity_backup_confirm_5. For example,
                // "mnemonic_checksum_invalid" selects activity_backup_confirm_3.
                errorMsg.value = when (e.message) {
                    "mnemonic_length_invalid" -> App.getInstance()
                        .getString(R.string.activity_backup_confirm_1)

                    "address_already_exist" -> App.getInstance()
                        .getString(R.string.activity_backup_confirm_4)

                    "mnemonic_word_invalid" -> App.getInstance()
                        .getString(R.string.activity_backup_confirm_2)

                    "mnemonic_checksum_invalid" -> App.getInstance()
                        .getString(R.string.activity_backup_confirm_3)

                    else -> App.getInstance()
                        .getString(R.string.activity_backup_confirm_5)
                }
            }
        }
    }

    /**
     * Takes isIdentity from the caller, and createWallet passes true; the two-argument overload
     * below writes the same fields.
     */
    fun createWalletDataBase(
        wallet: Wallet,
        name: String,
        isIdentity: Boolean
    ) {
        val walletBean = WalletBean()
        walletBean.chainType = wallet.metadata.chainType

        // MCP addresses are stored exactly as the wallet returns them; every other chain type goes
        // through NumericUtil.prependHexPrefix first.
        if (wallet.metadata.chainType.equals("MCP")) {
            walletBean.address = wallet.address
        } else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }
        walletBean.walletId = wallet.id
        walletBean.walletName = name
        walletBean.serialNumber = 0
        walletBean.isIdentity = isIdentity

        // insertOrReplace returns the row id, which becomes the token's walletBeanId foreign key
        // further down.
        val walletBeanId =
            DaoHelper.getInstance().walletBeanDao.insertOrReplace(walletBean)

        val tokenBean = TokenBean()
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        // These precision values are the same for every chain, whatever chainType the wallet has.
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12  //转账小数位数
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4

        // Balance is stored as a string and starts at zero until a later refresh updates it.
        tokenBean.balance = "0"
        tokenBean.walletBeanId = walletBeanId

        DaoHelper.getInstance().tokenBeanDao.insertOrReplace(tokenBean)

        // 清除缓存的实体
        DaoHelper.getInstance().tokenBeanDao.detachAll()
    }

    /**
     * loading is set on the caller's thread before the coroutine starts; the loop itself runs on
     * the IO dispatcher.
     */
    fun importWallet(createWalletBean: CreateWalletBean, createChainList: ArrayList<String>) {
        loading.value = true

        // Ends up holding the id of the last non-null imported wallet. For example, with
        // ["Mainnet", "BSC"] both succeeding, it is the BSC wallet's id. It stays empty if no
        // wallet was imported, which suppresses the event.
        var id = ""
        viewModelScope.launch(Dispatchers.IO) {
            try {
                for (item in createChainList) {
                    // MCP gets its own derivation path; every other chain name, known or not,
                    // shares the second path.
                    val path =  if (item == "MCP"){
                        "m/44'/828'/0'/0/0"
                    }else{
                        "m/44'/60'/0'/0/0"
                    }

                    var name = ""
                    // The chosen name becomes metadata.name, which later fills both tokenName and
                    // tokenSymbol. For example, "Huygens" yields "CCN", and an unlisted chain
                    // yields "unknown".
                    when (item) {

                        "Mainnet" -> {
                            name = "OORT"
                        }
                        "Huygens" -> {
                            name = "CCN"
                        }
                        "Ascraeus" -> {
                            name = "CCNA"
                        }
                        "BSC" -> {
                            name = "BNB"
                        }
                        "MCP" -> {
                            name = "CCN"
                        }
                        else -> {
                            name = "unknown"
                        }
                    }

                    val metaData = Metadata()
                    metaData.name = name
                    metaData.chainType = item
                    metaData.passwordHint = ""
                    metaData.source = "MNEMONIC"


                    // Each wallet is written to the database as soon as it is imported, with no
                    // enclosing transaction. A TokenException on a later chain therefore leaves
                    // the earlier chains' rows in place.
                    val wallet = WalletManager.importWalletFromMnemonic(
                        metaData,
                        createWalletBean.getMnemonic(),
                        path,
                        createWalletBean.getPwd(),
                        false
                    )
                    // A null result is skipped without raising an error, and the loop moves on to
                    // the next chain.
                    if (wallet != null) {
                        id = wallet.id
                        createWalletDataBase(wallet, createWalletBean.getWalletName())
                    }
                }

                // LiveData.value must be set on the main thread, hence the switch back from IO
                // here and in the catch block.
                withContext(Dispatchers.Main) {
                    if (id.isNotEmpty()) {
                        EventBus.getDefault().post(
                            RefreshTokenEvent(
                                false,
                                id, 1, null
                            )
                        )
                    }
                    loading.value = false
                    success.value = true
                }
            } catch (e: TokenException) {
                withContext(Dispatchers.Main) {
                    loading.value = false
                    success.value = false
                    // This mapping has no checksum case, and its fallback is
                    // activity_backup_confirm_7 rather than _5.
                    errorMsg.value = when (e.message) {
                        "mnemonic_length_invalid" -> App.getInstance()
                            .getString(R.string.activity_backup_confirm_1)
                        "address_already_exist" -> App.getInstance()
                            .getString(R.string.activity_backup_confirm_4)
                        "mnemonic_word_invalid" -> App.getInstance()
                            .getString(R.string.activity_backup_confirm_2)

                        else -> App.getInstance()
                            .getString(R.string.activity_backup_confirm_7)
                    }
                }

            }
        }
    }

    /**
     * Used by importWallet; it always marks the wallet as an identity wallet.
     */
    fun createWalletDataBase(
        wallet: Wallet,
        name: String
    ) {
        val walletBean = WalletBean()
        walletBean.isIdentity = true

        walletBean.chainType = wallet.metadata.chainType
        if (wallet.metadata.chainType.equals("MCP")) {
            walletBean.address = wallet.address
        } else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }

        walletBean.walletId = wallet.id
        walletBean.walletName = name
        walletBean.serialNumber = 0


        val walletBeanId =
            DaoHelper.getInstance().walletBeanDao.insertOrReplace(walletBean)


        val tokenBean = TokenBean()
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12//转账小数位数
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4

        tokenBean.balance = "0"
        tokenBean.walletBeanId = walletBeanId

        DaoHelper.getInstance().tokenBeanDao.insertOrReplace(tokenBean)

        // 清除缓存的实体
        DaoHelper.getInstance().tokenBeanDao.detachAll()
    }

}
