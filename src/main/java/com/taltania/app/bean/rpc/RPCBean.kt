package com.taltania.app.bean.rpc

/**
 * A JSON-RPC reply whose result is a single hex string. On failure result is null and error is
 * set; error is typed non-null because callers read error.message after checking result.
 */
data class RPCBean(val result: String?, val error: Error) {
    data class Error(val message: String)
}
