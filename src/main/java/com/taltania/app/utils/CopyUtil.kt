/*
 * Puts non-empty text on the system clipboard as a plain-text clip labelled "copy", then shows a
 * success toast with showTxt. Empty data does nothing, not even the toast, and the default message
 * is read from App.instance on each call that omits it.
 */
package com.taltania.app.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.taltania.app.App
import com.taltania.app.R

class CopyUtil {
    companion object {

        fun copy(data: String,
                 showTxt: String = App.instance.getString(R.string.common_copy_success)) {
            if (!TextUtils.isEmpty(data)) {
                (App.instance.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager).apply {
                    setPrimaryClip(ClipData.newPlainText("copy", data))
                }
                ToastUtil.show(showTxt, ToastUtil.ToastType.Success)
            }
        }
    }
}
