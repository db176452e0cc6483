/*
 * Supplies the explore screen's data. Wallets and saved DApps come from the local database, while
 * banners, categories, DApp pages and home data come from the server, and each result goes into
 * its own LiveData. Network calls run in scopeNetLife blocks whose catch handlers put a readable
 * message on errMsg. Database queries run on the IO dispatcher inside viewModelScope, and their
 * results are assigned back on the main dispatcher. getDApp and getMyDApps also switch a
 * MultiStateContainer passed in by the caller between its empty, success and error states.
 */
package com.taltania.app.fragment.explore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.banner.BannerBean
import com.taltania.app.bean.banner.BannerInfo
import com.taltania.app.bean.dapp.CategoryBean
import com.taltania.app.bean.dapp.CategoryInfo
import com.taltania.app.bean.dapp.CustomDAppInfo
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.dapp.DAppListBean
import com.taltania.app.bean.dapp.HomeBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.CustomDAppInfoDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExploreViewModel : BaseViewModel() {

    var walletBeanList: MutableLiveData<java.util.ArrayList<WalletBean>?> = MutableLiveData()

    var bannerList: MutableLiveData<java.util.ArrayList<BannerInfo>?> = MutableLiveData()

    var categoryList: MutableLiveData<java.util.ArrayList<CategoryInfo>?> = MutableLiveData()

    var dappList: MutableLiveData<java.util.ArrayList<DAppBean>?> = MutableLiveData()

    /**
     * getDApp fills this with requests whose hot is not 1, while dappList receives those with hot
     * equal to 1.
     */
    var tabDAppList: MutableLiveData<java.util.ArrayList<DAppBean>?> = MutableLiveData()
    /**
     * Built only from locally stored entries by getMyDApps, never from the server.
     */
    var myDAppList: MutableLiveData<java.util.ArrayList<DAppBean>?> = MutableLiveData()

    var homeBean: MutableLiveData<HomeBean?> = MutableLiveData()

    /**
     * Set only by network failures, so a failing database query never reaches it.
     */
    var errMsg: MutableLiveData<String?> = MutableLiveData()

    fun getWalletBeanList(){
        viewModelScope.launch {
            val walletList = withContext(Dispatchers.IO){
                val walletBeanDao = DaoHelper.getInstance().walletBeanDao

                // Loads the whole wallet table with no filter or ordering and casts the result to
                // ArrayList.
                walletBeanDao.queryBuilder().list() as ArrayList<WalletBean>
            }

            walletBeanList.value = walletList
        }
    }

    fun getBannerList() {
        scopeNetLife {
            val data = Get<BannerBean>("/swiper").await()

            // An empty server list leaves the previous value in place, so observers never receive
            // an empty banner list from this call.
            if (data.list.isNotEmpty()) bannerList.value = data.list as ArrayList<BannerInfo>
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getCategoryList() {
        scopeNetLife {
            val data = Get<CategoryBean>("/dapp/category").await()

            if (data.list.isNotEmpty()) categoryList.value = data.list as ArrayList<CategoryInfo>
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * Requests ten records per page, and page counts from 1.
     */
    fun getDApp(hot: Number, categoryId: Number, page: Int, multiStateContainer: MultiStateContainer) {
        scopeNetLife {
            val data = Get<DAppListBean>("/dapp") {
                param("hot", hot)
                // -1 means no category filter
                if (categoryId != -1) {
                    param("categoryId", categoryId)
                }
                param("page", page)
                param("pageSize", 10)
            }.await()

            // Only the first page decides the container state, so an empty later page does not
            // turn a filled screen into the empty view.
            if (page == 1) {
                if (data.records.isEmpty()) {
                    multiStateContainer.show(EmptyState::class.java, enableAnimator = true)
                } else {
                    multiStateContainer.show(SuccessState::class.java, enableAnimator = true)
                }
            }

            // Each call replaces the LiveData value with just this page's records rather than
            // appending them to earlier pages.
            if (hot == 1) {
                dappList.value = data.records as ArrayList<DAppBean>
            } else {
                tabDAppList.value = data.records as ArrayList<DAppBean>
            }
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)

            // A failure on a later page only sets errMsg and keeps the shown content. A failure on
            // page 1 shows the error view, whose retry repeats the call with the same arguments.
            if (page == 1) {
                multiStateContainer.show(ErrorState::class.java, enableAnimator = true) { errorState ->
                    errorState.retry {
                        getDApp(hot, categoryId, page, multiStateContainer)
                    }
                }
            }
        }
    }

    fun getHome() {
        scopeNetLife {
            val data = Get<HomeBean>("/home").await()
            // The value is assigned unconditionally, unlike the banner and category lists, which
            // skip empty results.
            homeBean.value = data
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getMyDApps(multiStateContainer: MultiStateContainer) {
        viewModelScope.launch {
            val dappInfoList = withContext(Dispatchers.IO){
                val dappDao = DaoHelper.getInstance().customDAppInfoDao

                // Keeps only entries marked as mine, newest Id first, and caps the list at 20.
                return@withContext dappDao.queryBuilder()
                    .where(CustomDAppInfoDao.Properties.IsMy.eq(true))
                    .orderDesc(CustomDAppInfoDao.Properties.Id)
                    .limit(20)
                    .list() as ArrayList<CustomDAppInfo>
            }

            val dapps = arrayListOf<DAppBean>()
            // For example, a stored categoryId of "3$*7" becomes the list ["3", "7"]. The final
            // constructor flag is true for every entry.
            dappInfoList.forEach { dapp->
                // multi-value fields are stored joined with "$*"
                val dappBean = DAppBean(dapp.categoryId.split("$*"), dapp.categoryName.split("$*"), dapp.chainId.split("$*"), dapp.chainName.split(
                    "$*"),
                    dapp.description,
                    dapp.dappId,
                    dapp.logo,
                    dapp.name,
                    dapp.url,
                    true)

                dapps.add(dappBean)
            }

            // The value is published even when empty, before the container switches state.
            myDAppList.value = dapps

            // The empty view gets its message from a string resource read through the App
            // instance.
            if (dapps.isEmpty())
                multiStateContainer.show(EmptyState::class.java, enableAnimator = true){
                    it.setEmptyMsg(App.getInstance().getString(R.string.fragment_dapp_no_dapp))
                }
            else multiStateContainer.show(SuccessState::class.java, enableAnimator = true)
        }
    }

}
