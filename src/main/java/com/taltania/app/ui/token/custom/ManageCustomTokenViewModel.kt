/*
 * Reads and updates the current wallet's hand-added token rows in the local database. getMyTokens
 * finds the wallet row for App's walletId and loads its tokens with GetSource 3. It maps each
 * token to a Token and publishes the list through myTokens, then switches the given container to
 * its success or empty state. optMyToken finds one row by wallet and contract address, flips its
 * showType and saves it. It then clears both DAOs' cached entities so the next load reads stored
 * values. Both run as coroutines in viewModelScope.
 */
package com.taltania.app.ui.token.custom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.token.Token
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.data.DaoHelper
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.launch

class ManageCustomTokenViewModel : BaseViewModel () {

    var myTokens: MutableLiveData<List<Token>> = MutableLiveData()
    var errMsg: MutableLiveData<String> = MutableLiveData()

    fun getMyTokens(multiStateContainer: MultiStateContainer) {
        viewModelScope.launch {
            var walletBeanId = App.getInstance().walletId
            // Tokens are keyed by this row's own id, not by walletId itself.
            val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(walletBeanId)).unique()

            // tokens added by hand have get source 3
            var tokenBeanList = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
                .where(TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id), TokenBeanDao.Properties.GetSource.eq(3))
                .list()

            var l = ArrayList<Token>()
            for (tokenBean in tokenBeanList) {
                var contractAddress = tokenBean.contractAddress
                var tokenName = tokenBean.tokenName
                var tokenSymbol = tokenBean.tokenSymbol
                var decimals = tokenBean.decimals
                // showType 0 means shown, so it becomes selected; for example showType 1 gives
                // isSelect false.
                var isSelect = if (tokenBean.showType == 0) true else false
                var logo = tokenBean.logo
                var contractType = tokenBean.contractType
                var token = Token(contractAddress, tokenName, tokenSymbol, decimals, false,
                    isSelect, logo, contractType)
                l.add(token)
            }
            // The list is published before the page state changes, so rows are in place when
            // SuccessState appears.
            myTokens.value = l

            // With no hand-added tokens, the empty page covers the list.
            if (l.isNotEmpty()) {
                multiStateContainer.show<SuccessState>()
            } else {
                multiStateContainer.show<EmptyState>()
            }
        }
    }

    fun optMyToken(token: Token) {
        viewModelScope.launch {
            var walletBeanId = App.getInstance().walletId
            val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(walletBeanId)).unique()

            // Wallet plus contract address should match exactly one row, because unique() returns
            // a single entity.
            var tokenBean = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
                .where(TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id),
                    TokenBeanDao.Properties.ContractAddress.eq(token.contractAddress))
                .unique()

            // toggle between shown (0) and hidden (1)
            if (tokenBean.showType == 0) {
                tokenBean.showType = 1
            } else {
                tokenBean.showType = 0
            }
            DaoHelper.getInstance().tokenBeanDao.update(tokenBean)
            // Detaching drops the cached entity objects, so the next getMyTokens query builds
            // fresh ones from stored rows.
            DaoHelper.getInstance().tokenBeanDao.detachAll()
            DaoHelper.getInstance().walletBeanDao.detachAll()
        }

    }
}
