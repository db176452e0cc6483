/*
 * Loads one page of market sell orders and publishes it through LiveData, while switching a
 * multi-state container between loading, empty, success and error views; only page 1 changes that
 * container, later pages just update records or errorMsg.
 */
package com.taltania.app.fragment.markets.sell

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.markets.MarketsRecords
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class MarketSellViewModel : BaseViewModel() {

    val records = MutableLiveData<MarketsRecords>()
    val errorMsg = MutableLiveData<String>()

    fun getOrderList(page: Int, multiStateContainer: MultiStateContainer, refType: Int = 1) {
        scopeNetLife {
            // The loading view appears only for page 1 with refType 1; any other refType loads
            // page 1 without it.
            if (page == 1 && refType == 1) multiStateContainer.show(CustomLoadState::class.java) {}
            records.value =
                Get<MarketsRecords>(App.instance.marketAPI + "/market/api/order_list") {
                    param("page", page)
                    param("pageSize", 10)
                }.await().apply {
                    if (page == 1) {
                        // Inside apply, records is the fetched result's own list, not the LiveData
                        // field.
                        if (records.isEmpty())
                            multiStateContainer.show(EmptyState::class.java) {}
                        else
                            multiStateContainer.show(SuccessState::class.java) {}
                    }
                }
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            if (page == 1)
                // Retry omits refType, so it defaults to 1 and shows the loading view again.
                multiStateContainer.show(ErrorState::class.java) { errorState ->
                    errorState.retry { getOrderList(page, multiStateContainer) }
                }
        }
    }
}
