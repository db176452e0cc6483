/*
 * Backs the add-token screen: two network loaders fill LiveData lists the UI observes and switch a
 * MultiStateContainer between loading, success, empty and error pages. getHotTokens and
 * searchTokens query the app's API for the current chain, store the returned tokens, and on
 * failure post a message to errMsg and offer a retry that repeats the same call. getMyTokens,
 * optMyToken and optHotToken work on the current wallet's stored TokenBean rows, which they reach
 * through a WalletBean lookup by App's wallet id. The two opt routines toggle, delete or insert a
 * row, and getMyTokens reflects those changes on its next run.
 */
package com.taltania.app.ui.token.add

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.bsc.BSCContractList
import com.taltania.app.bean.token.AddTokenBean
import com.taltania.app.bean.token.Token
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.state.CustomLoadState
import com.taltania.app.state.SearchTokenEmptyState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.launch

class AddTokenViewModel : BaseViewModel() {
    /**
     * Filled only by getMyTokens; hotTokens and searchTokens are replaced wholesale by each
     * successful request.
     */
    var myTokens = MutableLiveData<List<Token>>()
    var hotTokens = MutableLiveData<List<Token>>()
    var searchTokens = MutableLiveData<List<Token>>()
    /**
     * Set only in the catch blocks of getHotTokens and searchTokens; getAllContract never writes
     * here.
     */
    var errMsg = MutableLiveData<String>()

    fun getHotTokens(
        multiStateContainer: MultiStateContainer,
    ) {
        scopeNetLife {
            // Shown before the request, so a retry from the error page also passes through the
            // loading state again.
            multiStateContainer.show(CustomLoadState::class.java)
            var ht = Get<AddTokenBean>("/user/wallet/hotTokens") {
                this.param(
                    "chain",
                    ChainUtil.getReqChainName(App.getInstance().getChainType())
                )
            }.await()
            // Assigned even when the list is empty, so observers receive an empty list while the
            // empty page is shown.
            hotTokens.value = ht.tokens
            if (ht.tokens.isNotEmpty()) {
                multiStateContainer.show(SuccessState::class.java, true)
            } else {
                multiStateContainer.show(EmptyState::class.java, true)
            }
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            multiStateContainer.show(ErrorState::class.java, true) {
                // The retry re-runs getHotTokens with the same container, restarting the whole
                // loading, success or empty flow.
                it.retry {
                    getHotTokens(multiStateContainer)
                }
            }
        }
    }

    fun searchTokens(
        multiStateContainer: MultiStateContainer,
        symbol: String
    ) {
        scopeNetLife {
            multiStateContainer.show(CustomLoadState::class.java)
            var st = Get<AddTokenBean>("/user/wallet/searchTokens") {
                this.param(
                    "chain",
                    ChainUtil.getReqChainName(App.getInstance().getChainType())
                )
                // The symbol is sent as given; an empty result shows SearchTokenEmptyState instead
                // of the generic EmptyState used for hot tokens.
                this.param("symbol", symbol)
            }.await()
            searchTokens.value = st.tokens
            if (st.tokens.isNotEmpty()) {
                multiStateContainer.show(SuccessState::class.java, true)
            } else {
                multiStateContainer.show(SearchTokenEmptyState::class.java, true)
            }
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            multiStateContainer.show(ErrorState::class.java, true) {
                it.retry {
                    searchTokens(multiStateContainer, symbol)
                }
            }
        }
    }

    fun getAllContract() {
        scopeNetLife {
            // The body is fetched as raw text and parsed with Gson below, since the target is a
            // generic list that needs a TypeToken.
            var contractList = Get<String>("https://token-api.metaswap.codefi.network/tokens/0x38").await()
            var list: ArrayList<BSCContractList> = Gson().fromJson(
                contractList,
                object : TypeToken<List<BSCContractList>>() {}.type
            )
            // The parsed list is kept on App; any network or parse failure falls into the empty
            // catch, so setBSCContractList is not called and App keeps its previous value.
            App.getInstance().setBSCContractList(list)
        }.catch {}
    }

    fun getMyTokens(
        multiStateContainer: MultiStateContainer
    ) {
        viewModelScope.launch {
            var walletBean = DaoHelper.getInstance().walletBeanDao
                .queryBuilder()
                .where(
                    WalletBeanDao.Properties.WalletId.eq(App.getInstance().getWalletId())
                ).unique()
            var tokenBeanList = walletBean.tokenBeans
            var list = ArrayList<Token>()
            tokenBeanList.forEach {
                // Rows whose contract address is "main" are skipped, and only showType 0 rows are
                // listed, so a token flipped to 1 by optMyToken drops out on the next load.
                if (!it.contractAddress.equals("main") && it.showType == 0) {
                    var token = Token(
                        it.contractAddress,
                        it.tokenName,
                        it.tokenSymbol,
                        it.decimals,
                        logo = it.logo,
                        type = it.contractType,
                    )
                    list.add(token)
                }
            }
            myTokens.value = list
            if (list.isNotEmpty()) {
                multiStateContainer.show(SuccessState::class.java, true)
            } else {
                multiStateContainer.show(EmptyState::class.java, true)
            }
        }
    }

    fun optMyToken(token: Token) {
        viewModelScope.launch {
            var walletBean = DaoHelper.getInstance().walletBeanDao
                .queryBuilder()
                .where(
                    WalletBeanDao.Properties.WalletId.eq(App.getInstance().getWalletId())
                ).unique()
            // Matches on both the wallet row id and the contract address, so the same contract
            // stored under another wallet is untouched.
            var tokenBean = DaoHelper.getInstance().tokenBeanDao
                .queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id),
                    TokenBeanDao.Properties.ContractAddress.eq(token.contractAddress)
                )
                .unique()
            // A getSource 3 row is kept and its showType flipped, e.g. 0 becomes 1 and is hidden
            // from getMyTokens; a row with any other source is deleted outright.
            if (tokenBean.getSource == 3) {
                if (tokenBean.showType == 0)
                    tokenBean.showType = 1
                else
                    tokenBean.showType = 0
                DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
            } else {
                DaoHelper.getInstance().tokenBeanDao.delete(tokenBean)
            }

            // Clearing both DAOs' cached entities makes later queries, such as the walletBean and
            // tokenBeans read in getMyTokens, load the rows just changed.
            DaoHelper.getInstance().tokenBeanDao.detachAll();
            DaoHelper.getInstance().walletBeanDao.detachAll();
        }
    }

    fun optHotToken(token: Token, getSource: Int) {
        viewModelScope.launch {
            var walletBean = DaoHelper.getInstance().walletBeanDao
                .queryBuilder()
                .where(
                    WalletBeanDao.Properties.WalletId.eq(App.getInstance().getWalletId())
                ).unique()
            var tokenBean = DaoHelper.getInstance().tokenBeanDao
                .queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id),
                    TokenBeanDao.Properties.ContractAddress.eq(token.contractAddress)
                )
                .unique()
            // An existing row is toggled or deleted exactly as in optMyToken; only a missing row
            // leads to an insert.
            if (tokenBean != null) {
                if (tokenBean.getSource == 3) {
                    if (tokenBean.showType == 0)
                        tokenBean.showType = 1
                    else
                        tokenBean.showType = 0
                    DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
                } else {
                    DaoHelper.getInstance().tokenBeanDao.delete(tokenBean)
                }
            } else {
                // A new row copies decimals into both decimals and transDecimals, fixes
                // displayDecimals at 4, starts balance at "0" and records the caller's getSource.
                var bean = TokenBean()
                bean.contractAddress = token.contractAddress
                bean.decimals = token.decimals
                bean.tokenName = token.name
                bean.tokenSymbol = token.symbol
                bean.transDecimals = token.decimals
                bean.displayDecimals = 4
                bean.getSource = getSource
                // Logo and contractType are set only when non-empty, so blank values leave the
                // TokenBean defaults in place.
                if (!TextUtils.isEmpty(token.logo)) {
                    bean.logo = token.logo
                }
                if (!TextUtils.isEmpty(token.type)) {
                    bean.contractType = token.type
                }
                bean.balance = "0"
                bean.walletBeanId = walletBean.id
                // insertOrReplace overwrites any row with the same key instead of failing.
                DaoHelper.getInstance().tokenBeanDao.insertOrReplace(bean)
            }
            DaoHelper.getInstance().tokenBeanDao.detachAll();
            DaoHelper.getInstance().walletBeanDao.detachAll();
        }
    }

}
