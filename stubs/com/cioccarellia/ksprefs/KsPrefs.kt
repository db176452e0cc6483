// Stand-in for com.cioccarellia.ksprefs.KsPrefs: typed values in the app's SharedPreferences.
package com.cioccarellia.ksprefs

import android.content.Context

class KsPrefs(context: Context) {
    private val prefs = context.getSharedPreferences(context.packageName + "_ksprefs", Context.MODE_PRIVATE)

    /** The stored value, or fallback when the key is absent or holds another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> pull(key: String, fallback: T): T = prefs.all[key]?.takeIf { fallback.javaClass.isInstance(it) } as T? ?: fallback

    /** Stores value under key (a null value removes the key). */
    fun push(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
