/*
 * Supplies the body for a JSON-RPC eth_call. The class is itself a function of BodyRequest, so it
 * can be passed wherever a request-configuring block is expected, and it writes a fixed body from
 * the wallet and contract addresses.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.token.WalletBean
import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

/**
 * Builds the eth_call body that asks a token contract for the wallet's balance.
 */
internal class Erc20BalanceBlock(
    private val argsWb: WalletBean,
    private val contractAddress: String
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // The wallet address has its hex prefix removed before it is appended to the fixed data
        // prefix, so the data field keeps a single 0x at its start. "latest" reads the state at
        // the newest block.
        request.json(
            "{\n" +
                    "\t\"jsonrpc\":\"2.0\",\n" +
                    "\t\"method\":\"eth_call\",\n" +
                    "\t\"params\":[{\n" +
                    "\t\t\"from\": \"" + argsWb.address + "\",\n" +
                    "\t\t\"to\": \"" + contractAddress + "\",\n" +
                    "\t\t\"data\": \"0x70a08231000000000000000000000000" + NumericUtil.cleanHexPrefix(
                        argsWb.address
                    ) + "\"\n" +
                    "\t}, \"latest\"],\n" +
                    "\t\"id\":1\n" +
                    "}"
        )
    }
}
