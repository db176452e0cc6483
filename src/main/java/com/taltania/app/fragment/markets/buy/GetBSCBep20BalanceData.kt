/*
 * Builds a JSON-RPC eth_call body that asks for the result of calling the contract at
 * App.instance.marketContractAddress at the latest block, with model.address as the sender, and
 * attaches it to a request as its JSON body.
 */
package com.taltania.app.fragment.markets.buy

import com.taltania.app.App
import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

/**
 * BSC BEP20 余额获取的参数
 */
class GetBSCBep20BalanceData(private val model: MarketBuyViewModel) : (BodyRequest) -> Unit {
    /**
     * Runs as a request setting, so model.address is read when the request is built rather than
     * when this object is created.
     */
    override fun invoke(post: BodyRequest) {
        //请求参数
        val postRpcData = "{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_call\",\n" +
                "\t\"params\":[{\n" +
                "\t\t\"from\": \"${model.address}\",\n" +
                "\t\t\"to\": \"${App.instance.marketContractAddress}\",\n" +
                "\t\t\"data\": \"0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(model.address)}\"\n" +
                "\t}, \"latest\"],\n" +
                "\t\"id\":1\n" +
                "}"
        // The call data is a fixed prefix, then 24 zeros, then the address without 0x, so a
        // 40-character address makes a 64-character word.
        post.json(postRpcData)
    }

}
