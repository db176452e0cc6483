/*
 * Turns a failed gas estimate into a localized retry message on the view model, for use as a
 * request's error callback.
 */
package com.taltania.app.fragment.markets.buy

import com.taltania.app.App
import com.taltania.app.R
import com.drake.net.scope.AndroidScope

internal class BscRpcFeeErrorHandler(
    private val isLoad: Boolean,
    private val model: MarketBuyViewModel
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(
        scope: AndroidScope,
        it: Throwable
    ) {
        // The loading flag is cleared only when this handler was created for a loading request.
        if (isLoad) {
            model.loading.value = false
        }
        model.errorGasMsg.value = App.getInstance().getString(R.string.estimated_gas_please_retry)
    }
}
