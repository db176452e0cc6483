/*
 * Converts an address to its mixed-case checksum form with web3j Keys, passing an empty string
 * back unchanged.
 */
package com.taltania.app.utils

import android.text.TextUtils
import org.web3j.crypto.Keys

/**
 * 地址相關校驗
 */
class AddressCheckSumUtil {
    companion object {
        /**
         * 將地址轉為checksumAddress
         */
        fun toAddress(address: String): String {
            if (TextUtils.isEmpty(address)) return address
            return Keys.toChecksumAddress(address)
        }
    }
}
