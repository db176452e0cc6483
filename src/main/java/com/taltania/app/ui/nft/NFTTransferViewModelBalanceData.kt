/*
 * Builds a request setup that sends the given string as the JSON body.
 */
package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest

internal fun balanceData(req: String): (BodyRequest.() -> Unit) = {
    json(req)
}
