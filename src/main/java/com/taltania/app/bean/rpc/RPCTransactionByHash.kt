package com.taltania.app.bean.rpc

/**
 * eth_getTransactionByHash reply. result is null for an unknown hash (Gson leaves it null
 * although it is typed non-null, as the callers check it before use). Numbers are 0x hex strings.
 */
data class RPCTransactionByHash(val result: Result) {
    data class Result(
        val hash: String,
        val from: String,
        val to: String,
        val value: String,
        val gasPrice: String,
        val blockNumber: String
    )
}
