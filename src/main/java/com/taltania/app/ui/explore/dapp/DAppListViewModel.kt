/*
 * Backs a DApp list screen: it loads hot DApps page by page from the "/dapp" endpoint, marks the
 * ones the user has saved locally, and reads or toggles saved ("my") entries in the CustomDAppInfo
 * table. Results reach observers through dappList and failures through errMsg. The first page and
 * the saved list also switch the MultiStateContainer between loading, empty, error and success.
 * listToString writes the joined form that getMyDApps splits back, so both must use the same "$*"
 * separator.
 */
package com.taltania.app.ui.explore.dapp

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
import com.taltania.app.state.CustomLoadState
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

class DAppListViewModel : BaseViewModel() {

    var walletBeanList = MutableLiveData<ArrayList<WalletBean>>()
    var dappList = MutableLiveData<ArrayList<DAppBean>>()
    var errMsg = MutableLiveData<String>()

    /**
     * Reads every wallet row on the IO dispatcher, then publishes the list on the main thread
     * through walletBeanList.
     */
    fun getWalletBeanList_2() {
        viewModelScope.launch {
            val walletList = withContext(Dispatchers.IO) {
                DaoHelper.getInstance().walletBeanDao.queryBuilder().list() as ArrayList<WalletBean>
            }
            walletBeanList.value = walletList
        }
    }

    /**
     * Only page 1 drives the container through loading, empty, success or error, so a failure on a
     * later page only sets errMsg. Each call publishes just that page's records, not a running
     * total.
     */
    fun getDApp(page: Int, multiStateContainer: MultiStateContainer) {
        scopeNetLife {
            if (page == 1) {
                multiStateContainer.show(CustomLoadState::class.java)
            }
            val data = Get<DAppListBean>("/dapp") {
                param("hot", 1)
                param("page", page)
                param("pageSize", 10)
            }.await()
            if (page == 1) {
                if (data.records.isEmpty()) {
                    multiStateContainer.show(EmptyState::class.java)
                } else {
                    multiStateContainer.show(SuccessState::class.java)
                }
            }
            if (data.records.isNotEmpty()) {
                // Favorite flags are set before dappList is updated, so observers get records that
                // are already marked.
                checkIsMy(data.records)
            }
            dappList.value = data.records as ArrayList<DAppBean>
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            if (page == 1) {
                multiStateContainer.show(ErrorState::class.java) {
                    // Retry calls getDApp again with the same page and container.
                    it.retry {
                        getDApp(page, multiStateContainer)
                    }
                }
            }
        }
    }

    /**
     * Compares every record with every saved entry by url and sets favorite to true on a match. It
     * never sets a flag back to false. With 10 records and 5 saved entries, that is 50
     * comparisons.
     */
    fun checkIsMy(datas: List<DAppBean>) {
        val myDAppList =
            DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                .where(CustomDAppInfoDao.Properties.IsMy.eq(true)).list() as ArrayList<CustomDAppInfo>

        for (data in datas) {
            for (myDApp in myDAppList) {
                if (data.url == myDApp.url) {
                    data.favorite = true
                }
            }
        }
    }

    fun getMyDApps(multiStateContainer: MultiStateContainer) {
        viewModelScope.launch {
            val myDAppList = withContext(Dispatchers.IO) {
                // Descending Id puts the most recently inserted entries first.
                DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                    .where(CustomDAppInfoDao.Properties.IsMy.eq(true)).orderDesc(CustomDAppInfoDao.Properties.Id).list() as ArrayList<CustomDAppInfo>
            }

            val myDAppBeans = ArrayList<DAppBean>()
            // List fields are stored joined with "$*"
            myDAppList.forEach {
                // The final true marks every locally saved entry as a favorite.
                val dAppBean = DAppBean(
                    it.categoryId.split("$*"),
                    it.categoryName.split("$*"),
                    it.chainId.split("$*"),
                    it.chainName.split("$*"),
                    it.description,
                    it.dappId,
                    it.logo,
                    it.name,
                    it.url,
                    true
                )
                myDAppBeans.add(dAppBean)
            }
            dappList.value = myDAppBeans
            if (myDAppBeans.isEmpty()) {
                multiStateContainer.show(EmptyState::class.java) {
                    it.setEmptyMsg(App.getInstance().getString(R.string.fragment_dapp_not_dapps))
                }
            } else {
                multiStateContainer.show(SuccessState::class.java)
            }
        }
    }

    /**
     * Chooses its action from the current flag. Removing deletes every saved row with this url and
     * IsMy true, so any duplicates go together. Adding inserts one new row. The toast shows before
     * the database write, and that write runs on the calling thread.
     */
    fun favorite(dapp: DAppBean) {
        if (dapp.favorite) {
            ToastUtil.show(
                App.getInstance().getString(R.string.fragment_dapp_cancel_favorite),
                ToastUtil.ToastType.Success
            )

            val myDAppList =
                DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                    .where(
                        CustomDAppInfoDao.Properties.Url.eq(dapp.url), CustomDAppInfoDao.Properties.IsMy.eq(
                            true
                        )
                    )
                    .list() as ArrayList<CustomDAppInfo>
            DaoHelper.getInstance().customDAppInfoDao.deleteInTx(myDAppList)
        } else {
            ToastUtil.show(
                App.getInstance().getString(R.string.fragment_dapp_already_favorite),
                ToastUtil.ToastType.Success
            )

            val customDAppInfo = CustomDAppInfo()
            customDAppInfo.apply {
                dappId = dapp.id
                name = dapp.name
                url = dapp.url
                description = dapp.description
                logo = dapp.logo
                chainId = listToString(dapp.chainId, "$*")
                chainName = listToString(dapp.chainName, "$*")
                categoryId = listToString(dapp.categoryId, "$*")
                categoryName = listToString(dapp.categoryName, "$*")
                isMy = true
            }
            DaoHelper.getInstance().customDAppInfoDao.insert(customDAppInfo)
        }
        // Flipping the flag last makes the next call take the other branch.
        dapp.favorite = !dapp.favorite
    }

    /**
     * Puts the separator only between neighbouring items. For example, ["1","56"] with "$*" gives
     * "1$*56", and a one-item list gives that item alone.
     */
    fun listToString(list: List<String>, separator: String): String {
        val stringBuilder = StringBuilder()
        for (i in list.iterator().withIndex()) {
            stringBuilder.append(i.value)
            if (i.index < list.size - 1) {
                stringBuilder.append(separator)
            }
        }
        return stringBuilder.toString()
    }

}
