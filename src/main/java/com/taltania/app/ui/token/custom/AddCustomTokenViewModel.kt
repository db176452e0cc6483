/*
 * Adds a user-entered token contract to the current wallet's stored token list. checkContract
 * finds the wallet by the app's walletId and shows an error toast if that wallet already stores
 * the contract address. Otherwise getTokenInfo fetches the token's details and publishes them in
 * customToken, with loading and errMsg tracking the request. saveToken then builds a TokenBean
 * from customToken, inserts it and reports the outcome through success. getAllContract separately
 * loads a contract list into App.
 */
package com.taltania.app.ui.token.custom

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.bsc.BSCContractList
import com.taltania.app.bean.token.Token
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class AddCustomTokenViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    var errMsg = MutableLiveData<String>()
    var customToken = MutableLiveData<Token>()

    private fun getTokenInfo(contractAddress: String) {
        scopeNetLife {
            // loading is cleared on both the success and the catch path, so it never stays true
            // once the request ends.
            loading.value = true
            val tokenInfo = Get<Token>("/token/info") {
                param("chain", ChainUtil.getReqChainName(App.getInstance().chainType))
                param("contractAddress", contractAddress)
            }.await()
            loading.value = false
            // The address the user entered overwrites the one in the response, so saveToken's
            // duplicate check and the stored row use exactly that string.
            tokenInfo.contractAddress = contractAddress

            customToken.value = tokenInfo

        }.catch {
            loading.value = false
            errMsg.value = ExceptionUtil.getMsg(it)
        }

    }

    fun checkContract(contractAddress: String) {
        viewModelScope.launch {
            // The wallet's id scopes the token lookup, so the same contract may still be stored
            // under other wallets.
            val walletBean =
                DaoHelper.instance.walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.WalletId.eq(App.getInstance().walletId))
                    .unique()
            val token = DaoHelper.instance.tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id),
                    TokenBeanDao.Properties.ContractAddress.eq(contractAddress)
                ).unique()
            // A match means this wallet already holds the contract, so no request is made.
            if (token != null) {
                ToastUtil.show(
                    App.getInstance().getString(R.string.activity_token_3),
                    ToastUtil.ToastType.Error
                )
            } else {
                getTokenInfo(contractAddress)
            }
        }

    }

    fun getAllContract(){
        scopeNetLife {
            val contractList = Get<String>("https://token-api.metaswap.codefi.network/tokens/0x38").await()
            // Parses the raw JSON string into a list of BSCContractList and hands it to App; on
            // any failure the list held by App is left unchanged.
            val list  = Gson().fromJson<ArrayList<BSCContractList>>(contractList,object : TypeToken<List<BSCContractList>>(){}.type)
            App.getInstance().setBSCContractList(list)

        }.catch {
            // Failures are silently ignored
        }
    }

    /**
     * customToken must already hold a fetched token, because its fields are read with !!. The
     * duplicate check is repeated, so a second save of the same token stores no new row and sets
     * success to false.
     */
    fun saveToken(getSource: Int) {
        viewModelScope.launch {
            val walletBean = DaoHelper.instance.walletBeanDao.queryBuilder().where(
                WalletBeanDao.Properties.WalletId.eq(App.getInstance().walletId)
            ).unique()
            val tokenBean = DaoHelper.instance.tokenBeanDao.queryBuilder().where(
                TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id),
                TokenBeanDao.Properties.ContractAddress.eq(customToken.value?.contractAddress)
            ).unique()
            if (tokenBean == null) {
                val token = TokenBean()
                token.contractAddress = customToken.value!!.contractAddress
                token.decimals = customToken.value!!.decimals
                token.tokenName = customToken.value!!.name
                token.tokenSymbol = customToken.value!!.symbol
                // transDecimals starts equal to decimals, while displayDecimals is fixed at 4 and
                // balance starts at "0".
                token.transDecimals = customToken.value!!.decimals
                // logo and contractType keep TokenBean's defaults when the response leaves them
                // null or empty.
                if (!TextUtils.isEmpty(customToken.value!!.logo)) {
                    token.logo = customToken.value!!.logo
                }
                if (!TextUtils.isEmpty(customToken.value!!.type)) {
                    token.contractType = customToken.value!!.type
                }
                token.displayDecimals = 4
                token.getSource = getSource
                token.balance = "0"
                token.walletBeanId = walletBean.id
                DaoHelper.instance.tokenBeanDao.insertOrReplace(token)
                // Clears both DAOs' cached entities after the write, so later queries read rows
                // from the database instead of reusing cached objects.
                DaoHelper.instance.tokenBeanDao.detachAll()
                DaoHelper.instance.walletBeanDao.detachAll()
                success.value = true

            } else {
                success.value = false
            }
        }
    }
}
