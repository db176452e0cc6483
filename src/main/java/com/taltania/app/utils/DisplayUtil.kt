package com.taltania.app.utils

import android.content.Context

class DisplayUtil {
    companion object {
        /** dp to px, rounded to the nearest pixel. */
        fun dip2px(context: Context, dpValue: Int): Int =
            (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
