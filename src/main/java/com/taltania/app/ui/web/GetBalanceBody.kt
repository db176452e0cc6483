package com.taltania.app.ui.web

import com.drake.net.request.BodyRequest

/**
 * Builds the eth_getBalance request body for the given address.
 */
internal class GetBalanceBody(private val address: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // "latest" asks for the balance at the newest block. address is inserted unescaped.
        request.json("{\n \"jsonrpc\":\"2.0\",\n \"method\":\"eth_getBalance\",\n \"params\":[\n  \"$address\", \n  \"latest\"\n ],\n \"id\":1\n}")
    }
}
