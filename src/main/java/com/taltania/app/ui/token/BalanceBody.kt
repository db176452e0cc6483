/*
 * Sets the request body to a prebuilt JSON string, which may be null.
 */
package com.taltania.app.ui.token

import com.drake.net.request.BodyRequest

internal class BalanceBody(private val req: String?) : (BodyRequest) -> Unit {
    override fun invoke(p: BodyRequest) {
        p.json(req)
    }
}
