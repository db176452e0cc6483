package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

/** Sets the JSON-RPC body for eth_getBalance of [address] at the latest block. */
internal class ProviderWebViewModelGetRPCBalanceData internal constructor(
    internal val address: String,
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // The address goes into the JSON text as is, so it must contain no quote or backslash.
        request.json(
            "{\n \"jsonrpc\":\"2.0\",\n \"method\":\"eth_getBalance\",\n \"params\":[\n  \"" + address +
                "\", \n  \"latest\"\n ],\n \"id\":1\n}"
        )
    }
}
