/*
 * Fetches market price data over the network and publishes it through LiveData for a view to
 * observe. getPriceList turns a selected position into a date range and requests the price history
 * for it. getPriceCurrent requests the latest price. Both run in a lifecycle-bound network scope,
 * and failures from either go to errorMsg as text.
 */
package com.taltania.app.fragment.markets.child

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.markets.MarketsPriceCurrent
import com.taltania.app.bean.markets.MarketsPriceList
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MarketHomeViewModel : BaseViewModel() {

    var marketPrice = MutableLiveData<String>()
    val errorMsg = MutableLiveData<String>()

    val priceList = MutableLiveData<MarketsPriceList>()

    fun getPriceList (selectPos: Int) {
        // Start date of a 7, 30, 90 or 365 day range ending today
        val calendar = Calendar.getInstance()
        // Subtracting one less than the span keeps today in the count: position 0 on the 10th
        // starts on the 4th. Any position other than 0 to 2 gives the year range.
        when(selectPos){
            0 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -6)
            }
            1 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -29)
            }
            2 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -89)
            }
            3 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -364)
            }
            else -> {
                calendar.add(Calendar.DAY_OF_YEAR, -364)
            }
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        scopeNetLife {
            val path = App.getInstance().marketAPI+"/api/price/list"
            val data = Get<MarketsPriceList>(path){
                // Both dates are sent as day strings, so the range covers whole days.
                param("startTime", sdf.format(calendar.time))
                param("endTime", sdf.format(Date()))
            }.await()

            priceList.value = data
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getPriceCurrent() {

        scopeNetLife {
            val path = App.getInstance().marketAPI + "/api/price/current"
            val data = Get<MarketsPriceCurrent>(path).await()

            // Only the price field reaches observers.
            marketPrice.value = data.price
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
