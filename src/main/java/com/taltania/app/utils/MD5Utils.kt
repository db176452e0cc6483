package com.taltania.app.utils

import java.security.MessageDigest

class MD5Utils {
    companion object {
        /** MD5 of the UTF-8 bytes of text as 32 lower-case hex digits. */
        fun getMD5Code(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
    }
}
