package com.taltania.app.ui.web

/**
 * The requests the injected EVM provider (trust_min) posts through `_ale_`. Matching is exact; any
 * other name, including an empty one, is UNKNOWN.
 */
enum class DAppMethod {
    REQUESTACCOUNTS,
    SIGNMESSAGE,
    SIGNPERSONALMESSAGE,
    SIGNTYPEDMESSAGE,
    SIGNTRANSACTION,
    ADDETHEREUMCHAIN,
    SWITCHETHEREUMCHAIN,
    UNKNOWN;

    companion object {
        fun fromValue(value: String): DAppMethod = when (value) {
            "requestAccounts" -> REQUESTACCOUNTS
            "signMessage" -> SIGNMESSAGE
            "signPersonalMessage" -> SIGNPERSONALMESSAGE
            "signTypedMessage" -> SIGNTYPEDMESSAGE
            "signTransaction" -> SIGNTRANSACTION
            "addEthereumChain" -> ADDETHEREUMCHAIN
            "switchEthereumChain" -> SWITCHETHEREUMCHAIN
            else -> UNKNOWN
        }
    }
}
