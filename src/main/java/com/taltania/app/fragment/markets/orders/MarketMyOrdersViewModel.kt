package com.taltania.app.fragment.markets.orders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.markets.MarketsMyOrder
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Post
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState
import java.util.HashMap

class MarketMyOrdersViewModel : BaseViewModel() {
    val records = MutableLiveData<MarketsMyOrder>()
    val errorMsg = MutableLiveData<String>()
    val errorMsgNotShow = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    var isLoad = false
    val success = MutableLiveData<Boolean>()

    fun getOrderList(
        page: Int,
        jwt: String,
        multiStateContainer: MultiStateContainer,
        refType : Int = 1
    ) {
        scopeNetLife {
            // The loading placeholder appears only on a first-page load with refType 1. Later
            // pages and other refTypes keep the current view while the request runs.
            if (page == 1 && refType == 1) {
                multiStateContainer.show<CustomLoadState>()
            }
            val hashMap = HashMap<String, Any?>()
            hashMap["jwt"] = jwt
            val order = Post<MarketsMyOrder>(
                App.instance.marketAPI + "/api/my/order_list"
            ) { json(hashMap) }.await()
            // Only the first page drives the page-level state, so a list with no records shows
            // EmptyState. Later pages just deliver their records.
            if (page == 1) {
                multiStateContainer.show<SuccessState>()
                if (order.records.isEmpty()) {
                    multiStateContainer.show<EmptyState>()
                } else {
                    multiStateContainer.show<SuccessState>()
                }
            }
            records.value = order
        }.catch {
            errorMsgNotShow.value = ExceptionUtil.getMsg(it)
            if (page == 1) {
                // Retry omits refType, so it falls back to 1 and shows the loading placeholder
                // again.
                multiStateContainer.show<ErrorState> { errorState ->
                    errorState.retry { getOrderList(page, jwt, multiStateContainer) }
                }
            }
        }
    }

    fun cancelOrder(
        jwt: String
    ) {
        // isLoad is set before the request starts and cleared on both the success and failure
        // paths.
        isLoad = true
        scopeNetLife {
            loading.value = true
            val hashMap = HashMap<String, Any?>()
            hashMap["jwt"] = jwt
            val order = Post<String>(
                App.instance.marketAPI + "/api/order/cancel"
            ) { json(hashMap) }.await()

            isLoad = false
            success.value = true
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }
}
