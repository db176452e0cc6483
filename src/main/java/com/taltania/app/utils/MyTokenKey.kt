/*
 * Declares string constants, each equal to its own name. Because they are const val, they are
 * inlined into callers at compile time, so a changed value only reaches code that is recompiled.
 */
package com.taltania.app.utils

class MyTokenKey {
    companion object {

        const val TITLE = "TITLE"
        const val TOTAL_ASSET_EYE = "TOTAL_ASSET_EYE"
        const val UNREAD_COUNT = "UNREAD_COUNT"
        const val WALLET_ID = "WALLET_ID"
        const val MAIN_INDEX = "MAIN_INDEX"
        const val ADDRESS = "ADDRESS"
        const val CHAIN_SELECT = "CHAIN_SELECT"
        const val EVENT_PATH = "EVENT_PATH"
        const val DATA = "DATA"
        const val TYPE = "TYPE"
        const val IS_IDENTITY = "IS_IDENTITY"
        const val CHANNEL_ID = "CHANNEL_ID"
        const val JSON = "JSON"
    }
}
