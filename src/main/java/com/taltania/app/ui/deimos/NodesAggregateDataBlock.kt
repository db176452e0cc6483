/*
 * Adds the app's current address to a request as the owner_address query parameter.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.App
import com.drake.net.request.UrlRequest

object NodesAggregateDataBlock :
    ((UrlRequest) -> Unit) {
    override fun invoke(request: UrlRequest) {
        request.param("owner_address", App.getInstance().address)
    }
}
