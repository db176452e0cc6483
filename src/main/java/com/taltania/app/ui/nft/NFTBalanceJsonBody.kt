/*
 * Sends the string given at construction, unchanged, as the request's JSON body.
 */
package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest

internal class NFTBalanceJsonBody(private val req: String) : (BodyRequest) -> Unit {
    override fun invoke(req: BodyRequest) {
        req.json(this.req)
    }

}
