/*
 * Keeps stored tokens and a server version config in LiveData, and adds a default token to BSC
 * wallets. getData reads every token row on the IO dispatcher, then publishes the list on the main
 * thread. getConfig requests the config and stores it only on success. checkBSCUSDTContract looks
 * through the BSC wallets and inserts one token for each wallet that lacks the market contract
 * address.
 */
package com.taltania.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.bean.config.ConfigVersion
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.VersionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {

    var dataList = MutableLiveData<List<TokenBean>>()

    /**
     * Set only after a successful request, so a failed request leaves the previous value in place.
     */
    var configVersion = MutableLiveData<ConfigVersion>()


    fun getData() {
        viewModelScope.launch {
            // The query runs on the IO dispatcher, and launch then resumes on the main thread,
            // which is why value can be assigned directly afterwards.
            val mList = withContext(Dispatchers.IO) {
                val mBuilder = DaoHelper
                    .getInstance()
                    .tokenBeanDao
                    .queryBuilder()
                mBuilder.list()
            }
            dataList.value = (mList)

        }
    }


    fun getConfig() {
        // scopeNetLife ties the request to the lifecycle, and the empty catch discards any network
        // or parsing error.
        scopeNetLife {
            val data = Get<ConfigVersion>("/config/version") {
                param("system", "android")
                param("platform", "official")
                param("versionCode", VersionUtil.getVersionCode())

            }.await()
            configVersion.value = data


        }.catch { }


    }

    // Adds the USDT token to every BSC wallet that does not hold the market contract yet
    fun checkBSCUSDTContract() {
        viewModelScope.launch {
            val walletBeanList =
                DaoHelper
                    .getInstance()
                    .walletBeanDao
                    .queryBuilder()
                    .where(WalletBeanDao.Properties.ChainType.eq("BSC"))
                    .list()
            // An empty result or a null one skips the loop, so no token is inserted.
            if (walletBeanList != null && walletBeanList.size > 0) {
                for (wb in walletBeanList) {
                    var have = false

                    // Each stored address is lowercased before it is compared, and the loop keeps
                    // scanning after a match.
                    for (tb in wb.tokenBeans) {

                        if (tb.contractAddress.lowercase() == App.getInstance()
                                .getMarketContractAddress()
                        ) {
                            have = true
                        }
                    }

                    if (!have) {
                        // The new row is linked to its wallet through walletBeanId, so each wallet
                        // that lacks the address gets its own token.
                        val tokenBean = TokenBean()
                        tokenBean.contractAddress = App.getInstance().getMarketContractAddress()
                        tokenBean.decimals = 18
                        tokenBean.tokenName = "Tether USD"
                        tokenBean.tokenSymbol = "USDT"
                        tokenBean.transDecimals = 18
                        tokenBean.displayDecimals = 4
                        tokenBean.getSource = 0
                        tokenBean.logo = "https://tokens.1inch.io/0xdac17f958d2ee523a2206206994597c13d831ec7.png"
                        tokenBean.balance = "0"
                        tokenBean.price = "1"
                        tokenBean.walletBeanId = wb.id
                        DaoHelper.getInstance().tokenBeanDao.insertOrReplace(tokenBean)
                        // Clearing both identity caches makes later reads load fresh entities, so
                        // a wallet's token list includes the inserted row.
                        DaoHelper.getInstance().tokenBeanDao.detachAll()
                        DaoHelper.getInstance().walletBeanDao.detachAll()


                    }

                }
            }
        }
    }


}
