package com.taltania.app.bean.rpc

/**
 * eth_getTransactionReceipt reply; result is null (though typed non-null) while the transaction is
 * pending. status is "0x1" on success, "0x0" on failure; each log's data ends with the amount.
 */
data class RPCTransactionReceipt(val result: Result) {
    data class Result(
        val status: String,
        val gasUsed: String,
        val effectiveGasPrice: String,
        val logs: List<Log>
    )

    data class Log(val data: String)
}
