/*
 * Backs a DApp search screen by fetching matches from the remote "/dapp" endpoint and by keeping a
 * local search history and favorites list in the custom DApp table. Rows with isSearch true form
 * the history and rows with isMy true are favorites, so one URL can have a row of each kind. List
 * fields are joined with "$*" when saved and split on "$*" when history is read back. Results go
 * out through LiveData, while empty, success and error states are pushed straight into the
 * MultiStateContainer the caller passes in.
 */
package com.taltania.app.ui.explore.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.CustomDAppInfo
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.dapp.DAppListBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.CustomDAppInfoDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * DAppSearch ViewModel
 */
class DAppSearchViewModel : BaseViewModel() {
    /**
     * Filled by getWalletBeanList with every row of the wallet table.
     */
    var walletBeanList : MutableLiveData<ArrayList<WalletBean>> = MutableLiveData()
    /**
     * History entries built by getSearchHistoryDApp, newest first.
     */
    var dappList : MutableLiveData<ArrayList<DAppBean>> = MutableLiveData()
    /**
     * Remote search results from getDApp, set even when empty so observers also see a cleared
     * list.
     */
    var searchDAppList : MutableLiveData<ArrayList<DAppBean>> = MutableLiveData()

    /**
     * Message text for a failed getDApp request.
     */
    var errMsg: MutableLiveData<String> = MutableLiveData()

    fun getWalletBeanList() {
        viewModelScope.launch {
            val walletList = withContext(Dispatchers.IO) {
                // The query runs on the IO dispatcher, and setValue happens after withContext
                // returns, back on the launching scope's thread.
                DaoHelper.getInstance().walletBeanDao.queryBuilder().list() as ArrayList<WalletBean>
            }
            walletBeanList.setValue(walletList)
        }
    }

    fun getDApp(name : String, multiStateContainer: MultiStateContainer) {
        scopeNetLife {
            // Only the first page of size 10 is requested, and no later pages are fetched here.
            val data = Get<DAppListBean>("/dapp"){
                param("searchContent", name)
                param("page", 1)
                param("pageSize", 10)
            }.await()
            // An empty result shows the no-result empty state, but searchDAppList is still updated
            // below.
            if (data.records.isEmpty()) {
                multiStateContainer.show<EmptyState> {
                    it.setEmptyIcon(R.mipmap.icon_search_empty)
                    it.setEmptyMsg(App.getInstance().getString(R.string.fragment_dapp_no_result_found))
                }
            }else{
                multiStateContainer.show<SuccessState>()
                // Favorite flags are set before setValue, so observers receive beans that already
                // carry them.
                checkIsMy(data.records)
            }
            searchDAppList.setValue(data.records as ArrayList<DAppBean>)
        }.catch {
            errMsg.setValue(ExceptionUtil.getMsg(it))
            multiStateContainer.show<ErrorState> { errorState ->
                errorState.retry {
                    getDApp(name, multiStateContainer)
                }
            }
        }
    }


    /**
     * Compares each bean against each favorite row by url and sets favorite to true on a match. It
     * never sets false, so a bean already marked stays marked, and with no favorite rows nothing
     * changes.
     */
    fun checkIsMy(datas : List<DAppBean>){
        val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder().where(CustomDAppInfoDao.Properties.IsMy.eq(true)).list() as ArrayList<CustomDAppInfo>
        for(data in datas){
            for(tempDapp in dappInfoList) {
                if(data.url == tempDapp.url){
                    data.favorite = true
                }
            }
        }
    }


    /**
     *获取Search History DApp
     */
    fun getSearchHistoryDApp(multiStateContainer: MultiStateContainer) {
        viewModelScope.launch {
            val dappInfoList = withContext(Dispatchers.IO) {
                // Descending Id puts the most recently inserted history rows first.
                DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                    .where(CustomDAppInfoDao.Properties.IsSearch.eq(true))
                    .orderDesc(CustomDAppInfoDao.Properties.Id)
                    .list() as ArrayList<CustomDAppInfo>
            }
            val dapps = ArrayList<DAppBean>()
            dappInfoList.let {
                for (tempDAppInfo in it) {
                    // Splitting on "$*" reverses listToString, but a stored empty string comes
                    // back as a one-element list holding "".
                    val dapp = DAppBean(
                        tempDAppInfo.categoryId.split("$*"),
                        tempDAppInfo.categoryName.split("$*"),
                        tempDAppInfo.chainId.split("$*"),
                        tempDAppInfo.chainName.split("$*"),
                        tempDAppInfo.description,
                        tempDAppInfo.dappId,
                        tempDAppInfo.logo,
                        tempDAppInfo.name,
                        tempDAppInfo.url
                    )
                    dapps.add(dapp)
                }
            }
            // Applied before publishing so history items show as favorited when their URL is also
            // a favorite.
            checkIsMy(dapps)
            dappList.setValue(dapps)
            if(dapps.isEmpty()){
                multiStateContainer.show<EmptyState> {
                    it.setEmptyIcon(R.mipmap.icon_dapp_search_empty)
                    it.setEmptyMsg(App.getInstance().getString(R.string.fragment_dapp_no_history_yet))
                }
            }else{
                multiStateContainer.show<SuccessState>()
            }
        }
    }

    /**
     * Deletes only history rows with this URL, so a favorite row for the same URL stays. The toast
     * is shown even if no row matched.
     */
    fun del(dapp : DAppBean){
        val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder().where(CustomDAppInfoDao.Properties.Url.eq(dapp.url), CustomDAppInfoDao.Properties.IsSearch.eq(true)).list() as ArrayList<CustomDAppInfo>
        DaoHelper.getInstance().customDAppInfoDao.deleteInTx(dappInfoList)
        ToastUtil.show(App.getInstance().getString(R.string.fragment_dapp_successfully_deleted), ToastUtil.ToastType.Success)
    }

    /**
     * Removes every history row, while favorite rows are left untouched.
     */
    fun clear(){
        val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder().where(CustomDAppInfoDao.Properties.IsSearch.eq(true)).list() as ArrayList<CustomDAppInfo>
        DaoHelper.getInstance().customDAppInfoDao.deleteInTx(dappInfoList)
        ToastUtil.show(App.getInstance().getString(R.string.fragment_dapp_cleared_successfully), ToastUtil.ToastType.Success)
    }


    /**
     * Records a DApp in the search history only if its URL is not there yet. Searching again for
     * an existing URL leaves its row and Id as they were, so its place in the newest-first order
     * does not change. For example, with 20 history rows and a new URL, one is deleted and one
     * inserted, so the count stays at 20.
     */
    fun save(dapp : DAppBean){
        val allSearchDAppInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
            .where(CustomDAppInfoDao.Properties.IsSearch.eq(true))
            .list() as ArrayList<CustomDAppInfo>
        val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder().where(
            CustomDAppInfoDao.Properties.Url.eq(dapp.url), CustomDAppInfoDao.Properties.IsSearch.eq(
                true
            )
        ).list() as ArrayList<CustomDAppInfo>

        // With 20 or more history rows and a new URL, one row is deleted before the insert: the
        // first one this query returned.
        if (allSearchDAppInfoList.size >= 20 && dappInfoList.isEmpty()) {
            DaoHelper.getInstance().customDAppInfoDao.delete(allSearchDAppInfoList[0])
        }

        // Reuses the earlier URL lookup, so the delete above and this insert happen together only
        // for a new URL.
        if (dappInfoList.isEmpty()) {
            DaoHelper.getInstance().customDAppInfoDao.insert(
                CustomDAppInfo().apply {
                    this.dappId = dapp.id
                    this.name = dapp.name
                    this.url = dapp.url
                    this.description = dapp.description
                    this.logo = dapp.logo
                    this.chainId = listToString(dapp.chainId, "$*")
                    this.chainName = listToString(dapp.chainName, "$*")
                    this.categoryId = listToString(dapp.categoryId, "$*")
                    this.categoryName = listToString(dapp.categoryName, "$*")
                    this.isSearch = true
                })
        }
    }

    /**
     * Toggles favorite state for a DApp. When it is already a favorite, every isMy row with its
     * URL is deleted. Otherwise a new isMy row is inserted, separate from any history row. The
     * toast is shown before the database write.
     */
    fun favorite(dapp : DAppBean){
        if(dapp.favorite) {
            ToastUtil.show(App.getInstance().getString(R.string.fragment_dapp_cancel_favorite), ToastUtil.ToastType.Success)
            val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder().where(CustomDAppInfoDao.Properties.Url.eq(dapp.url), CustomDAppInfoDao.Properties.IsMy.eq(true)).list() as ArrayList<CustomDAppInfo>
            DaoHelper.getInstance().customDAppInfoDao.deleteInTx(dappInfoList)
        }else{
            ToastUtil.show(App.getInstance().getString(R.string.fragment_dapp_already_favorite), ToastUtil.ToastType.Success)
            DaoHelper.getInstance().customDAppInfoDao.insert(
                CustomDAppInfo().apply {
                    this.dappId = dapp.id
                    this.name = dapp.name
                    this.url = dapp.url
                    this.description = dapp.description
                    this.logo = dapp.logo
                    this.chainId = listToString(dapp.chainId, "$*")
                    this.chainName = listToString(dapp.chainName, "$*")
                    this.categoryId = listToString(dapp.categoryId, "$*")
                    this.categoryName = listToString(dapp.categoryName, "$*")
                    this.isMy = true
                })
        }
        // Flipping the bean's flag last keeps it in step with the table for the caller's list.
        dapp.favorite = !dapp.favorite
    }


    /**
     * Joins items with the separator between them but not after the last one, for example
     * ["1","56"] with "$*" gives "1$*56". An empty list gives an empty string.
     */
    fun listToString(list: List<String>, separator: String): String {
        val sb = StringBuilder()
        for (i in list.indices) {
            sb.append(list[i])
            if (i < list.size - 1) {
                sb.append(separator)
            }
        }
        return sb.toString()
    }
}
