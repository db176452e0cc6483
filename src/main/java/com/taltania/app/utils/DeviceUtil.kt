package com.taltania.app.utils

import android.os.Build
import java.util.Locale

class DeviceUtil {
    companion object {
        /** Country code of the device locale, e.g. "US"; empty when the locale has none. */
        fun getDeviceCountry(): String = Locale.getDefault().country

        fun getDeviceModel(): String = Build.MODEL
    }
}
