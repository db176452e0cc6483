package com.taltania.app.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an amount field hold only digits with at most one decimal point and at most [setDigits]
 * digits after it (none and no point when 0). A lone "." is allowed while typing. An edit that
 * would break this is dropped whole.
 */
class MoneyValueFilter : InputFilter {
    private var digits = 2

    fun setDigits(digits: Int): MoneyValueFilter {
        this.digits = digits
        return this
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
        val pattern = if (digits > 0) Regex("\\d*(\\.\\d{0,$digits})?") else Regex("\\d*")
        return if (pattern.matches(result)) null else ""
    }
}
