/*
 * Stateless setup block that adds App.instance.address as the owner_address query parameter.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.App
import com.drake.net.request.UrlRequest

internal object ContractAddressParamBlock : Function1<UrlRequest, Unit> {
    override operator fun invoke(request: UrlRequest) {
        request.param("owner_address", App.instance.address)
    }
}
