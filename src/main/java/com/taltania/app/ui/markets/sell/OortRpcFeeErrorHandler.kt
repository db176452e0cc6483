/*
 * Turns a failed gas-estimate request into UI state on the sell view model. It ignores the scope
 * and the error and always posts a retry message.
 */
package com.taltania.app.ui.markets.sell

import com.taltania.app.App
import com.taltania.app.R
import com.drake.net.scope.AndroidScope

class OortRpcFeeErrorHandler(
    private val isLoad: Boolean,
    private val model: MarketsSellViewModel,
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        // The loading flag is cleared only for the loading variant of the request.
        if (isLoad){
            model.loading.value =false
        }
        model.errorGasMsg.value = App.instance.getString(R.string.estimated_gas_please_retry)
    }
}
