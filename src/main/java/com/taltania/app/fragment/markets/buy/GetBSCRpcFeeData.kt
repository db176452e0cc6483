/*
 * Fills a POST with a fixed JSON-RPC eth_gasPrice body with empty params, and getBSCRpcFee passes
 * it to getBSCRpcFeePost.
 */
package com.taltania.app.fragment.markets.buy

import com.drake.net.request.BodyRequest

//gas费信息获取的参数
object GetBSCRpcFeeData : (BodyRequest) -> Unit {
    /**
     * Holds no state, so the single object serves every request.
     */
    override fun invoke(post: BodyRequest) {
        //请求参数
        val postRpcData = "{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_gasPrice\",\n" +
                "\t\"params\":[],\n" +
                "\t\"id\":1\n" +
                "}"
        post.json(postRpcData)
    }

}
