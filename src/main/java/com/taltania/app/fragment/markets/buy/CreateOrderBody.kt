/*
 * Request block that sets the given map as the request's JSON body.
 */
package com.taltania.app.fragment.markets.buy

import com.drake.net.request.BodyRequest

internal class CreateOrderBody(private val map: HashMap<String, Any>) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json(map)
    }
}
