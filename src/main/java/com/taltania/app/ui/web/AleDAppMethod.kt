/*
 * Maps the method-name strings that a DApp page sends to enum constants. fromValue needs an exact,
 * case-sensitive match, so "SignMessage" or an unlisted name returns UNKNOWN instead of throwing
 * an exception.
 */
package com.taltania.app.ui.web

enum class AleDAppMethod {

    SIGNMESSAGE,
    SENDBLOCK,
    GETBALANCE,
    GETACCOUNT,
    ADDDEIMOS,
    SWITCHNETWORK,
    CLOSEWEBVIEW,
    OPENMORE,
    FULLSCREEN,
    OPENCOMPUTESHARE,
    OPENCOMPUTE,
    UNKNOWN;

    companion object {
       public fun fromValue(value: String): AleDAppMethod = when (value) {
            "signMessage"    -> SIGNMESSAGE
            "sendBlock"  -> SENDBLOCK
            "getBalance"  -> GETBALANCE
            "getAccount"  -> GETACCOUNT
            "addDeimos"  -> ADDDEIMOS
            "switchNetwork"  -> SWITCHNETWORK
            "closeWebview"  -> CLOSEWEBVIEW
            "openMore"  -> OPENMORE
            "fullScreen"  -> FULLSCREEN
            "openComputeShare"  -> OPENCOMPUTESHARE
            "openCompute"  -> OPENCOMPUTE
            else             -> UNKNOWN
        }
    }
}
