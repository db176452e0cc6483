/*
 * Serializes the given map as the request's JSON body.
 */
package com.taltania.app.ui.markets.sell

import com.drake.net.request.BodyRequest

class SellOrderBody(private val map: HashMap<String, Any>) : (BodyRequest)->Unit {
    override fun invoke(body: BodyRequest) {
        body.json(map)
    }
}
