/*
 * Builds an eth_estimateGas JSON-RPC 2.0 body for a call from `from` to `to` carrying `data`. The
 * gas price is read from the view model only when invoke runs.
 */
package com.taltania.app.ui.deimos

import com.drake.net.request.BodyRequest
import java.math.BigInteger
import org.elverex.tokencore.foundation.utils.NumericUtil

internal class GasEstimateBodyBlock(
        val from: String,
        val data: String,
        val viewModel: ScanDeimosViewModel,
        val to: String
) : Function1<BodyRequest, Unit> {
    override operator fun invoke(request: BodyRequest) {
        request.json(
                "{\n" +
                        "\t\"jsonrpc\":\"2.0\",\n" +
                        "\t\"method\":\"eth_estimateGas\",\n" +
                        "\t\"params\":[\n" +
                        "        {\n" +
                        "            \"from\":\"" + from + "\",\n" +
                        "            \"data\":\"" + data + "\",\n" +
                        "            \"gasPrice\":\"0x${NumericUtil.bigIntegerToHex(BigInteger(viewModel.gasPrice))}\",\n" +
                        "            \"to\":\"" + to + "\"\n" +
                        "        }\n" +
                        "\t],\n" +
                        "\t\"id\":1\n" +
                        "}"
        )
    }
}
