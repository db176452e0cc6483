/*
 * Request block that sets a BodyRequest's JSON body to the given string.
 */
package com.taltania.app.ui.asset

import com.drake.net.request.BodyRequest

private class GetBalanceDataBlock(private val req: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(req)
    }
}
