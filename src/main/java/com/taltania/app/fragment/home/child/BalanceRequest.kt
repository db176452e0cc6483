/*
 * Supplies a fixed JSON string as the body of a request.
 */
package com.taltania.app.fragment.home.child

import com.drake.net.request.BodyRequest

internal class BalanceRequest(private val req: String) : Function1<BodyRequest, Unit> {
    override fun invoke(p1: BodyRequest) {
        p1.json(req)
    }
}
