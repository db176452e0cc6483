/*
 * Converts between numeric network ids, chain type names and RPC endpoints for DApp calls, using
 * fixed tables.
 */
package com.taltania.app.ui.web

import com.taltania.app.App
import org.elverex.tokencore.wallet.model.ChainId

class AleDAppRPCUtil {
    companion object {
        //AleDApp RPC
        fun getAleDAppRPC(networkId: Int): String {
            // Ids that are not listed return "". Mainnet ids 970 and 9700 share olympusRpc, and
            // BSC ids 56 and 97 share bscRpc.
            return when (networkId) {
                2 -> "https://betanode.chain.example"
                3 -> "https://huygens.chain.example"
                4 -> "https://test-huygens.chain.example"
                972 -> App.getInstance().oortRpc
                9700 -> App.getInstance().olympusRpc
                970 -> App.getInstance().olympusRpc
                56 -> App.getInstance().bscRpc
                97 -> App.getInstance().bscRpc
                else -> ""
            }
        }

        //AleDApp NetworkId
        fun getAleDAppNetworkId(chainType: String): Int {
            // A chain type that is not listed returns -1; "MCP" maps to the literal 2 instead of a
            // ChainId constant.
            return when (chainType) {
                "Mainnet" -> ChainId.OLYMPUS_MAINNET
                "Huygens" -> ChainId.HUYGENS_TESTNET
                "Ascraeus" -> ChainId.OORT_TESTNET
                "BSC" -> ChainId.BSC_MAINNET
                "MCP" -> 2
                else -> -1
            }
        }

        //AleDApp ChainType
        fun getAleDAppChainType(networkId: Int): String {
            // Several ids share one name, so going from id to name and back does not return the
            // same id in every case: 4 gives "Huygens", which getAleDAppNetworkId maps to
            // ChainId.HUYGENS_TESTNET.
            return when (networkId) {
                970 -> "Mainnet"
                9700 -> "Mainnet"
                3 -> "Huygens"
                4 -> "Huygens"
                972 -> "Ascraeus"
                56 -> "BSC"
                97 -> "BSC"
                2 -> "MCP"
                else -> ""
            }
        }
    }

}
