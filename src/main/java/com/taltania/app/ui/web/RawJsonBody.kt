package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

/**
 * Posts the given JSON string as the request body.
 */
internal class RawJsonBody(private val req: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // req is sent as-is, and nothing here checks or escapes it.
        request.json(req)
    }
}
