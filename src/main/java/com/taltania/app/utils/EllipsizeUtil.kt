/*
 * Shortens an address for display by keeping a head and a tail joined by "...". Null or empty
 * input gives "", and strings too short to cut are returned unchanged.
 */
package com.taltania.app.utils

import android.text.TextUtils

class EllipsizeUtil {
    companion object {

        /**
         * Keeps length characters from each end once the address is at least 2*length long, so
         * "0x1234567890abcdef" with 4 gives "0x12...cdef". A negative length makes substring
         * throw.
         */
        fun cutOffAddress(address: String?, length: Int): String {
            if (TextUtils.isEmpty(address)) {
                return ""
            } else {
                if (address!!.length >= length * 2) {
                    val startAddress = address.substring(0, length)
                    val endAddress = address.substring(address.length - length, address.length)
                    return "$startAddress...$endAddress"
                } else {
                    return address
                }
            }
        }

        fun cutOffAddress(address: String?, forwardLength: Int, backLength: Int): String {
            if (TextUtils.isEmpty(address)) {
                return ""
            } else {
                // At exactly forwardLength + backLength characters, the result is three characters
                // longer than the input: "abcde" with 3 and 2 gives "abc...de".
                if (address!!.length >= forwardLength + backLength) {
                    val startAddress = address.substring(0, forwardLength)
                    val endAddress = address.substring(address.length - backLength, address.length)
                    return "$startAddress...$endAddress"
                } else {
                    return address
                }
            }
        }
    }
}
