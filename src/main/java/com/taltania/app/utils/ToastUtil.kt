package com.taltania.app.utils

import android.graphics.Typeface
import android.view.Gravity
import com.taltania.app.App
import es.dmoral.toasty.Toasty

class ToastUtil {

    enum class ToastType {
        Normal, Success, Error, Info, Warning
    }

    companion object {

        fun init() {
            // Must run before show so the global Toasty settings apply. allowQueue(true) lets
            // toasts wait their turn instead of replacing each other.
            Toasty.Config.getInstance()
                .tintIcon(true)// optional (apply text color also to icon)
                .setToastTypeface(Typeface.DEFAULT)// optional
                .setTextSize(14)// optional
                .allowQueue(true)// optional
                .setGravity(Gravity.TOP)// optional (set toast gravity, offsets are optional)
                .supportDarkTheme(true)// optional (whether to support dark theme or not)
                .setRTL(false)// optional
                .apply();

        }


        fun show(msg: String, type: ToastType = ToastType.Error) {
            // Type defaults to Error, so callers passing no type get error styling. Uses the
            // application context, so no Activity is needed.
            when (type) {
                ToastType.Normal -> Toasty.normal(App.getInstance(), msg).show()
                ToastType.Success -> Toasty.success(App.getInstance(), msg).show()
                ToastType.Error -> Toasty.error(App.getInstance(), msg).show()
                ToastType.Info -> Toasty.info(App.getInstance(), msg).show()
                ToastType.Warning -> Toasty.warning(App.getInstance(), msg).show()
            }

        }
    }
}
