/*
 * Builds the JSON-RPC eth_call body that asks a token contract for the wallet's balance.
 * loadBscBep20Balance passes it to postJson as the request block.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.token.WalletBean
import com.drake.net.request.BodyRequest

import org.elverex.tokencore.foundation.utils.NumericUtil

internal class Bep20BalanceRequest(
    private val argsWb: WalletBean,
    private val contractAddress: String
) : Function1<BodyRequest, Unit> {
    // eth_call of the token's balanceOf(address) for the wallet address
    override fun invoke(p1: BodyRequest) {
        // The wallet address, with its 0x prefix removed, follows 24 zero digits so that it fills
        // one 32-byte argument word.
        p1.json(
            "{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_call\",\n" +
                "\t\"params\":[{\n" +
                "\t\t\"from\": \"${argsWb.address}\",\n" +
                "\t\t\"to\": \"$contractAddress\",\n" +
                "\t\t\"data\": \"0x70a08231000000000000000000000000${NumericUtil.cleanHexPrefix(argsWb.address)}\"\n" +
                "\t}, \"latest\"],\n" +
                "\t\"id\":1\n" +
                "}"
        )
    }
}
