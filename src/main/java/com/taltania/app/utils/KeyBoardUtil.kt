package com.taltania.app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyBoardUtil {
    companion object {
        /** Hides the soft keyboard from whatever view of activity has focus. */
        fun hintKeyBoard(activity: Activity) {
            val view = activity.currentFocus ?: activity.window.decorView
            imm(activity).hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Focuses view and opens the soft keyboard for it. */
        fun showKeyBoard(activity: Activity, view: View) {
            view.requestFocus()
            imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        private fun imm(activity: Activity) =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
