/*
 * Imports a wallet from keystore text and records it in the local database. importWallet runs the
 * import on the IO dispatcher, then back on the main thread calls createWalletDataBase to save a
 * wallet row and a default token row, and posts a refresh event. Progress, outcome and error text
 * are exposed through three LiveData fields; loading is cleared on both the success and the
 * TokenException paths.
 */
package com.taltania.app.ui.import_.keystore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ToastUtil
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

class ImportKeystoreViewModel : BaseViewModel() {
    /**
     * Written only from the Main dispatcher, so plain value assignment is used rather than
     * postValue.
     */
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()


    fun importWallet(metadata: Metadata, keystore: String, name: String, pwd: String) {
        viewModelScope.launch(Dispatchers.Main) {
            loading.value = true
            try {
                // Only the keystore import itself runs on IO; the coroutine resumes on Main with
                // the resulting wallet.
                val wallet = withContext(Dispatchers.IO) {
                    WalletManager.importWalletFromKeystore(
                        metadata,
                        keystore,
                        pwd,
                        false
                    )
                }
                createWalletDataBase(wallet, name)
                loading.value = false
                success.value = true
                ToastUtil.show("Imported successfully", ToastUtil.ToastType.Success)
            } catch (e: TokenException) {
                loading.value = false
                success.value = false
                // Maps TokenException message codes to localized text; any unrecognised code falls
                // through to a generic message.
                errorMsg.value = when (e.message) {
                    "password_incorrect" -> {
                        App.instance.getString(R.string.fragment_buy_wallet_invalid_password)
                    }
                    "keystore_invalid" -> {
                        App.instance.getString(R.string.activity_import_key_1)
                    }
                    "address_already_exist" -> {
                        App.instance.getString(R.string.activity_backup_confirm_4)
                    }

                    else -> {
                        App.instance.getString(R.string.activity_backup_confirm_7)
                    }
                }
            }


        }
    }
    fun createWalletDataBase(wallet: Wallet,name:String){
        val walletBean = WalletBean()
        walletBean.chainType = wallet.metadata.chainType
        // MCP addresses are stored as returned; every other chain type gets a hex prefix from
        // NumericUtil.
        if (wallet.metadata.chainType == "MCP"){
            walletBean.address = wallet.address
        }else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }
        walletBean.walletId = wallet.id
        walletBean.walletName = name
        walletBean.serialNumber = -1
        // insertOrReplace returns the row id, which the token row below stores to link itself to
        // this wallet.
        val walletBeanId = DaoHelper.getInstance().walletBeanDao.insertOrReplace(walletBean)
        val tokenBean = TokenBean()

        // Default token row, using the metadata name as both name and symbol and starting at a
        // zero balance.
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4
        tokenBean.balance = "0"
        tokenBean.walletBeanId = walletBeanId
        DaoHelper.getInstance().tokenBeanDao.insertOrReplace(tokenBean)
        // detachAll clears greenDAO's cached token entities so later queries read the rows just
        // written.
        DaoHelper.getInstance().tokenBeanDao.detachAll()
        // Posted only after both inserts, so listeners refreshing for this wallet id can find the
        // saved rows.
        EventBus.getDefault().post(RefreshTokenEvent(false, wallet.id, 1, null))
    }
}
