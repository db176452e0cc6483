package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

/** Sets the JSON-RPC body for eth_getTransactionCount of [address] at the latest block. */
internal class ProviderWebViewModelGetNonceData internal constructor(
    internal val address: String,
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // The address goes into the JSON text as is, so it must contain no quote or backslash.
        request.json(
            "{\n\t\"jsonrpc\":\"2.0\",\n\t\"method\":\"eth_getTransactionCount\",\n\t\"params\":[\n\t\t\"" +
                address + "\",\n\t\t\"latest\"\n\t],\n\t\"id\":1\n}"
        )
    }
}
