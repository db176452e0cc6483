/*
 * Imports a wallet from a mnemonic phrase for the chain type last chosen in App, then stores it
 * locally. importWallet runs on the main dispatcher and moves only the WalletManager call to the
 * IO dispatcher. It then calls createWalletDataBase, which writes a WalletBean, writes a default
 * TokenBean linked to that row's id, and posts a RefreshTokenEvent. The loading, success and
 * errorMsg LiveData report progress and outcome to observers, and a TokenException message is
 * turned into a localized string.
 */
package com.taltania.app.ui.import_.mnemonic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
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

class ImportMnemonicViewModel : BaseViewModel(){
    /**
     * Set true when an import starts and back to false on both the success path and the
     * TokenException path.
     */
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()

    fun importWallet(mnemonic:String,name:String,pwd:String) {
        viewModelScope.launch(Dispatchers.Main) {
        loading.value=true
        try {
            var metadata = Metadata()
            val chainType = App.instance.lastChooseChainType
            // The metadata name is the chain's default token name, not the user's name argument,
            // which is only stored as WalletBean.walletName.
            metadata.name = ChainUtil.getDefaultTokenName(chainType)
            metadata.chainType = chainType
            metadata.passwordHint = ""
            metadata.source = "MNEMONIC"
            // Only the import runs off the main thread; the LiveData value writes before and after
            // it rely on the Main dispatcher of the launch.
            var wallet=withContext(Dispatchers.IO){
                WalletManager.importWalletFromMnemonic(
                    metadata,
                    mnemonic,
                    ChainUtil.getBip44Path(chainType),
                    pwd,
                    false
                )
            }
            // Runs back on the main thread, so the database writes and the event post in
            // createWalletDataBase happen there too.
            createWalletDataBase(wallet!!, name)
            loading.value=false
            success.value=true
            ToastUtil.show("Imported successfully", ToastUtil.ToastType.Success);

        }catch (e:TokenException){
            loading.value=false
            success.value=false

            // Known TokenException messages get specific string resources; any other message,
            // including null, falls to the generic one.
            var msg=when(e.message){
                "mnemonic_length_invalid"->App.instance.getString(R.string.activity_backup_confirm_1);
                "address_already_exist"->App.instance.getString(R.string.activity_backup_confirm_4);
                "mnemonic_word_invalid"->App.instance.getString(R.string.activity_backup_confirm_2);
                else->App.instance.getString(R.string.activity_backup_confirm_7);
            }
            errorMsg.value=msg
        }
        }
    }


    fun createWalletDataBase(wallet : Wallet,name:String) {
        // The wallet row is written first because its returned row id becomes the token's
        // walletBeanId.
        val walletBean = WalletBean()
        walletBean.chainType =wallet.metadata.chainType
        // MCP addresses are stored exactly as returned; every other chain type gets the hex prefix
        // prepended.
        if (wallet.metadata.chainType == "MCP") {
            walletBean.address = wallet.address
        } else {
            walletBean.address = NumericUtil.prependHexPrefix(wallet.address)
        }
        walletBean.walletId = wallet.id
        walletBean.walletName = name
        // Stored as 0 for mnemonic imports, whereas the private-key import stores -1.
        walletBean.serialNumber = 0
        val dbId: Long = DaoHelper.instance.walletBeanDao.insertOrReplace(walletBean)
        //create default token
        val tokenBean = TokenBean()
        tokenBean.tokenName = wallet.metadata.name
        tokenBean.tokenSymbol = wallet.metadata.name
        tokenBean.decimals = 18
        tokenBean.transDecimals = 12
        tokenBean.contractAddress = "main"
        tokenBean.displayDecimals = 4
        tokenBean.balance = "0"
        tokenBean.walletBeanId = dbId
        DaoHelper.instance.tokenBeanDao.insertOrReplace(tokenBean)
        // Clears the token DAO's cached entities so that later reads load fresh rows instead of
        // reusing the cached objects.
        DaoHelper.instance.tokenBeanDao.detachAll()
        // Posted only after both rows are written, so subscribers that refresh tokens for this
        // wallet id can find them.
        EventBus.getDefault().post(RefreshTokenEvent(false, wallet.id, 1, null))
    }

}
