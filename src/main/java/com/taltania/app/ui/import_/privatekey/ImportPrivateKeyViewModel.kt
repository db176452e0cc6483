/*
 * Imports a wallet from a private key using caller-supplied Metadata, then stores it locally.
 * importWallet runs on the main dispatcher and moves only the WalletManager call to the IO
 * dispatcher. It then calls createWalletDataBase, which writes a WalletBean and a default
 * TokenBean tied to the inserted wallet row id and posts a RefreshTokenEvent. Progress and results
 * go out through the loading, success and errorMsg LiveData.
 */
package com.taltania.app.ui.import_.privatekey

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

class ImportPrivateKeyViewModel : BaseViewModel(){
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()

    /**
     * Unlike the mnemonic import, chain type and name are not filled in here; they come entirely
     * from the caller's metadata.
     */
    fun importWallet(metadata:Metadata,privateKey:String,name:String,pwd:String) {
        viewModelScope.launch(
        Dispatchers.Main) {
        loading.value=true
        try {
            // The import call is the only step moved to the IO dispatcher; the LiveData writes
            // need the main thread.
            var wallet=withContext(Dispatchers.IO){
                WalletManager.importWalletFromPrivateKey(
                    metadata,
                    privateKey,
                    pwd,
                    false
                )
            }
            createWalletDataBase(wallet!!, name);
            loading.value=false
            success.value=true
            ToastUtil.show("Imported successfully", ToastUtil.ToastType.Success);

        }catch (e: TokenException){
            loading.value=false
            success.value=false
            // Maps known TokenException messages to specific strings; unknown or null messages
            // fall to the generic error string.
            var msg=when(e.message){
                "private_key_address_not_match"->App.instance.getString(R.string.activity_import_key_3);
                "can_not_found_private_key"->App.instance.getString(R.string.activity_import_key_4);
                "address_already_exist"->App.instance.getString(R.string.activity_backup_confirm_4);
                "privatekey_invalid"->App.instance.getString(R.string.activity_import_key_2);
                else->App.instance.getString(R.string.activity_backup_confirm_7);
            }
            errorMsg.value=msg
        }
        }
    }


    fun createWalletDataBase( wallet : Wallet,name:String) {
        val walletBean = WalletBean()
        walletBean.chainType = wallet.metadata.chainType
        // MCP addresses are kept as returned; other chains get the hex prefix prepended before
        // storage.
        if (wallet.metadata.chainType == "MCP") {
            walletBean.address = wallet.address
        } else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }
        walletBean.walletId = wallet.id
        walletBean.walletName = name
        // Private-key wallets get -1 here, while mnemonic imports store 0.
        walletBean.serialNumber = -1
        // The returned row id links the default token to this wallet row, so this insert must come
        // first.
        val dbId: Long = DaoHelper.instance.walletBeanDao.insertOrReplace(walletBean)
        //create default token
        val tokenBean = TokenBean()
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        // The default main token always gets these fixed values: 18 decimals, 12 transfer
        // decimals, 4 display decimals and a zero balance.
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4
        tokenBean.balance = "0"
        tokenBean.walletBeanId = dbId
        DaoHelper.instance.tokenBeanDao.insertOrReplace(tokenBean)
        // Clears the token DAO's cached entities so that later queries read fresh rows from the
        // database.
        DaoHelper.instance.tokenBeanDao.detachAll()
        EventBus.getDefault().post(RefreshTokenEvent(false, wallet.id, 1, null))
    }

}
