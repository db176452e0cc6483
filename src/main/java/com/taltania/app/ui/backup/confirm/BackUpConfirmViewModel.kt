/*
 * Imports a wallet from the mnemonic in a CreateWalletBean and records it in the local database,
 * reporting progress through three LiveData fields. createWallet runs on the main dispatcher and
 * moves only the key import onto the IO dispatcher. It then calls createWalletDataBase, posts a
 * RefreshTokenEvent with the new wallet id and sets success. A TokenException instead sets success
 * to false and maps its message to a localized errorMsg. createWalletDataBase writes the
 * WalletBean row first, because the TokenBean row points at it.
 */
package com.taltania.app.ui.backup.confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.data.DaoHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.Wallet
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.Metadata
import org.elverex.tokencore.wallet.model.TokenException
import org.greenrobot.eventbus.EventBus

class BackUpConfirmViewModel : BaseViewModel() {

    /**
     * loading is set true at start and back to false on both the success path and the
     * TokenException path.
     */
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()

    fun createWallet(createWalletBean: CreateWalletBean) {

        viewModelScope.launch(Dispatchers.Main) {
            loading.value = true
            try {
                // The metadata names the wallet after the default token of the last chosen chain,
                // stores the password hint and marks the source as a mnemonic import.
                val metadata = Metadata()
                val chainType = App.instance.getLastChooseChainType()
                val defaultTokenName = ChainUtil.getDefaultTokenName(chainType)
                metadata.name = defaultTokenName
                metadata.chainType = chainType
                metadata.passwordHint = createWalletBean.hint
                metadata.source = "MNEMONIC"
                // Only the import runs on IO; the database writes and LiveData updates run on Main
                // after withContext returns.
                val wallet = withContext(Dispatchers.IO){
                    WalletManager.importWalletFromMnemonic(
                        metadata,
                        createWalletBean.mnemonic,
                        ChainUtil.getBip44Path(chainType),
                        createWalletBean.pwd,
                        false
                    )
                }
                // isIdentity is false here, and the wallet row takes the user's walletName rather
                // than the metadata name.
                createWalletDataBase(wallet, createWalletBean.walletName, false)
                // Posted only after both rows are written, so the event follows a complete save.
                EventBus.getDefault()
                    .post(RefreshTokenEvent(walletId = wallet.id))
                loading.value = false
                success.value = true
            } catch (e: TokenException) {
                loading.value = false
                success.value = false
                // Four known messages map to specific strings; any other message, including null,
                // falls through to the generic fifth string.
                errorMsg.value = when (e.message) {
                    "mnemonic_length_invalid" -> {
                        App.instance.getString(R.string.activity_backup_confirm_1)
                    }
                    "mnemonic_word_invalid" -> {
                        App.instance.getString(R.string.activity_backup_confirm_2)
                    }
                    "mnemonic_checksum_invalid" -> {
                        App.instance.getString(R.string.activity_backup_confirm_3)
                    }
                    "address_already_exist" -> {
                        App.instance.getString(R.string.activity_backup_confirm_4)
                    }
                    else -> {
                        App.instance.getString(R.string.activity_backup_confirm_5)
                    }
                }
            }
        }
    }

    /**
     * Saves one wallet row and one main-token row linked to it.
     */
    fun createWalletDataBase(
        wallet: Wallet,
        name: String,
        isIdentity: Boolean
    ) {
        //钱包数据库处理
        val walletBean = WalletBean()
        walletBean.chainType = wallet.metadata.chainType
        // MCP addresses are stored as returned; every other chain type's address goes through
        // NumericUtil.prependHexPrefix.
        if (wallet.metadata.chainType == "MCP") {
            walletBean.address = wallet.address
        } else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }
        walletBean.walletId = wallet.id
        walletBean.walletName = name
        walletBean.serialNumber = 0
        walletBean.isIdentity = isIdentity
        // The value returned by the wallet insert becomes the token row's walletBeanId link.
        val walletBeanId = DaoHelper.getInstance().walletBeanDao.insertOrReplace(walletBean)
        //token数据库处理
        val tokenBean = TokenBean()
        // The main token uses the metadata name as both name and symbol, with fixed decimals 18,
        // transfer decimals 12, display decimals 4, contract "main" and balance "0".
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4
        tokenBean.balance = "0"
        tokenBean.walletBeanId = walletBeanId
        DaoHelper.getInstance().tokenBeanDao.insertOrReplace(tokenBean)
        // Clears the token DAO's cached entities after the write.
        DaoHelper.getInstance().tokenBeanDao.detachAll()
    }
}
