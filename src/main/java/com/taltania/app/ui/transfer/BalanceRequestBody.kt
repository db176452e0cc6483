/*
 * Request-body builder that sends the given string as the request's JSON body.
 */
package com.taltania.app.ui.transfer

import com.drake.net.request.BodyRequest

internal class BalanceRequestBody(private val req: String) : Function1<BodyRequest, Unit> {

    override fun invoke(request: BodyRequest) {
        request.json(req)
    }
}
