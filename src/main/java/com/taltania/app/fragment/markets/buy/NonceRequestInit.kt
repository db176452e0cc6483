package com.taltania.app.fragment.markets.buy

import com.drake.net.request.BodyRequest
import kotlin.jvm.internal.Lambda

internal class NonceRequestInit(private val model: MarketBuyViewModel) : Lambda<Unit>(1), Function1<BodyRequest, Unit> {
    override fun invoke(
        p1: BodyRequest
    ) {
        // The "pending" tag counts queued but unmined transactions too, so the returned nonce
        // follows them.
        p1.json(
            "{\n" +
                "\t\"jsonrpc\":\"2.0\",\n" +
                "\t\"method\":\"eth_getTransactionCount\",\n" +
                "\t\"params\":[\n" +
                "\t\t\"" + model.address + "\",\n" +
                "\t\t\"pending\"\n" +
                "\t],\n" +
                "\t\"id\":1\n" +
                "}"
        )
    }
}
