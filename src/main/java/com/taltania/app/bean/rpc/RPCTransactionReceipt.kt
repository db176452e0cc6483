package com.taltania.app.bean.rpc

/**
 * eth_getTransactionReceipt reply; result is null (though typed non-null) while the transaction is
 * pending. status is "0x1" on success, "0x0" on failure; a Transfer log's data ends with the amount.
 */
data class RPCTransactionReceipt(val result: Result) {
    data class Result(
        val status: String,
        val gasUsed: String,
        val effectiveGasPrice: String,
        val logs: List<Log>
    )

    /** topics[0] names the event; only an ERC-20 Transfer event's data is an amount moved. */
    data class Log(val data: String, val topics: List<String>?) {
        val isTransfer get() = topics?.firstOrNull() == "0xddf252ad1be2c89b69c2b068fc378daa952ba7f163c4a11628f55a4df523b3ef"
    }
}
