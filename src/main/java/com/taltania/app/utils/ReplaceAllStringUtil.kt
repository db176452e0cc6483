package com.taltania.app.utils

class ReplaceAllStringUtil {
    companion object {
        /** Removes every double quote, e.g. {"a":"b"} becomes {a:b}. */
        fun replaceAllQuotes(text: String): String = text.replace("\"", "")
    }
}
