/*
 * Builds the JSON-RPC body for eth_getTransactionCount on the view model's address at the "latest"
 * block, which returns the account's transaction count that Ethereum uses as its next nonce.
 */
package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest

/**
 * 构建nonce 的json 格式的请求body
 */
internal class NonceDataBlock(val viewModel: NFTTransferViewModel) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // The address is inserted into the string without escaping, so it must not contain quotes
        // or backslashes.
        val jsonStr = "{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_getTransactionCount\",\n" +
                "\t\"params\":[\n" +
                "\t\t\"" + viewModel.address + "\",\n" +
                "\t\t\"latest\"\n" +
                "\t],\n" +
                "\t\"id\":1\n" +
                "}"

        request.json(jsonStr)
    }
}
