package com.taltania.app.ui.nft

import com.drake.net.request.BodyRequest
import org.elverex.tokencore.foundation.utils.NumericUtil

// eth_call of the token contract's balanceOf(address) for the wallet address
internal fun NFTTransferViewModel.bscBep20BalanceData(): (BodyRequest.() -> Unit) = {
    json("{\n" +
        "\t\"jsonrpc\":\"2.0\",\n" +
        "\t\"method\":\"eth_call\",\n" +
        "\t\"params\":[{\n" +
        "\t\t\"from\": \""+address+"\",\n" +
        "\t\t\"to\": \""+contractAddress+"\",\n" +
        "\t\t\"data\": \"0x70a08231000000000000000000000000" + NumericUtil.cleanHexPrefix(
        address
    ) +"\"\n" +
        "\t}, \"latest\"],\n" +
        "\t\"id\":1\n" +
        "}")
}
