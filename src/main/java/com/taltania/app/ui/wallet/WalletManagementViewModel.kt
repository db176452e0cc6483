/*
 * Imports a wallet from a mnemonic and saves it, together with one default token row, to the local
 * database, reporting progress through the three LiveData fields. importWallet derives the
 * derivation path from the chain type and runs the import on the IO dispatcher. It then returns to
 * the coroutine's own dispatcher to call createWalletDataBase and set the flags. A TokenException
 * is turned into a localized message in errorMsg. createWalletDataBase writes the wallet row
 * before the token row, because the token row stores the wallet row's generated id, and then posts
 * a RefreshTokenEvent.
 */
package com.taltania.app.ui.wallet

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.ui.base.BaseViewModel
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

class WalletManagementViewModel : BaseViewModel() {

    /**
     * Set true when the coroutine starts and false again on success or on a TokenException.
     */
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()



    fun importWallet(
        metadata: Metadata,
        mnemonic: String,
        name: String,
        pwd: String,
        parentWalletId: String,
        serialNumber: Int
    ) {
        viewModelScope.launch {
            loading.value = true
            // "MCP" uses coin type 828 and every other chain type uses 60; serialNumber becomes
            // the last index, so serialNumber 3 on a non-MCP chain gives m/44'/60'/0'/0/3.
            val digestPath = if (metadata.chainType == "MCP") {
                "m/44'/828'/0'"
            }else{
                "m/44'/60'/0'"
            }
            try {
                val wallet = withContext(Dispatchers.IO) {
                    WalletManager.importWalletFromMnemonic(
                        metadata,
                        mnemonic,
                        "$digestPath/0/$serialNumber",
                        pwd,
                        false
                    )
                }
                // viewModelScope runs on the main dispatcher, so these database writes happen
                // after withContext returns, outside the IO dispatcher.
                createWalletDataBase(wallet, parentWalletId, serialNumber, name)
                loading.value = false
                success.value = true
            } catch (e: TokenException) {
                loading.value = false
                success.value = false
                // Only these four exact message codes get specific strings; any other message,
                // including null, gets the generic activity_backup_confirm_7 text.
                val msg = if (e.message == "private_key_address_not_match") {
                    App.getInstance().getString(R.string.activity_import_key_3)
                } else if (e.message == "can_not_found_private_key") {
                    App.getInstance().getString(R.string.activity_import_key_4)
                } else if (e.message == "address_already_exist") {
                    App.getInstance().getString(R.string.activity_backup_confirm_4)
                } else if (e.message == "privatekey_invalid") {
                    App.getInstance().getString(R.string.activity_import_key_2)
                } else {
                   App.getInstance().getString(R.string.activity_backup_confirm_7)
                }
                errorMsg.value = msg
            }
        }
    }
    fun createWalletDataBase(wallet: Wallet, parentWalletId: String, serialNumber: Int, name: String) {

        val walletBean = WalletBean()
        walletBean.chainType = wallet.metadata.chainType
        // MCP addresses are stored exactly as the wallet returns them; every other chain's address
        // gets a 0x prefix through prependHexPrefix.
        if (wallet.metadata.chainType.equals("MCP")) {
            walletBean.address = wallet.address
        } else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }

        walletBean.walletId = wallet.id
        walletBean.walletName = name
        // An empty parentWalletId leaves the bean's field at its default instead of storing an
        // empty string.
        if (!TextUtils.isEmpty(parentWalletId)) {
            walletBean.parentWalletId = parentWalletId
        }
        walletBean.serialNumber = serialNumber
        // The row id returned here links the token row below to this wallet.
        val walletBeanId =
            DaoHelper.getInstance().walletBeanDao.insertOrReplace(walletBean)
        // The token is named after the metadata name and has fixed precision values (18, 12, 4), a
        // zero balance and the literal "main" as its contract address.
        val tokenBean = TokenBean()
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4
        tokenBean.balance = "0"
        tokenBean.walletBeanId = walletBeanId
        DaoHelper.getInstance().tokenBeanDao.insertOrReplace(tokenBean)
        // Clears the token DAO's cached entities, so later queries read rows from the database
        // rather than reusing cached objects.
        DaoHelper.getInstance().tokenBeanDao.detachAll()

        EventBus.getDefault().post(RefreshTokenEvent(false, wallet.id, 1, null))
    }

}
