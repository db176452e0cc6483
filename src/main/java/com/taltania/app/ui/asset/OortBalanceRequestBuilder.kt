/*
 * Fills a request with an eth_getBalance JSON-RPC body for the wallet's address at the latest
 * block. An instance can be passed as the block argument of oortBalancePost.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.token.WalletBean
import com.drake.net.request.BodyRequest

internal class OortBalanceRequestBuilder(private val argsWb: WalletBean) : Function1<BodyRequest, kotlin.Unit> {
  override fun invoke(request: BodyRequest) {
    request.json("{\n" +
            " \"jsonrpc\":\"2.0\",\n" +
            " \"method\":\"eth_getBalance\",\n" +
            " \"params\":[\n" +
            "  \"${argsWb.address}\", \n" +
            "  \"latest\"\n" +
    " ],\n" +
    " \"id\":1\n}"
  )
  }
}
