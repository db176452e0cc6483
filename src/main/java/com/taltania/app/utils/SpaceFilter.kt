package com.taltania.app.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps whitespace out of a field (passwords, addresses): typed or pasted text is let in with its
 * spaces, tabs and line breaks taken out.
 */
class SpaceFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        return if (part.any { it.isWhitespace() }) part.filterNot { it.isWhitespace() }.toString() else null
    }
}
