/*
 * Reads the app's own version name, version code and package name from PackageManager through the
 * App singleton. Each getter asks for PackageInfo on the app's own package, with no flags, on
 * every call. The version property only delegates to getVersion.
 */
package com.taltania.app.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.taltania.app.App

class VersionUtil {
    companion object {
        /** Property form of getVersion(), as BaseFragment and BaseLazyFragment read it. */
        val version: String @JvmName("version") get() = getVersion()

        fun getVersion(): String {
            // 获取packagemanager的实例
            val packageManager: PackageManager = App.getInstance().packageManager
            val packInfo: PackageInfo =
                packageManager.getPackageInfo(App.getInstance().packageName, 0)
            // versionName is nullable in PackageInfo, so !! throws NullPointerException if the
            // name is not set.
            return packInfo.versionName!!
        }

        fun getVersionCode(): Int {
            // 获取packagemanager的实例
            val packageManager: PackageManager = App.getInstance().packageManager
            val packInfo: PackageInfo =
                packageManager.getPackageInfo(App.getInstance().packageName, 0)
            return packInfo.versionCode
        }

        fun getPackageName(): String {
            // 获取packagemanager的实例
            val packageManager: PackageManager = App.getInstance().packageManager
            val packInfo: PackageInfo =
                packageManager.getPackageInfo(App.getInstance().packageName, 0)
            // This is the same package name passed to getPackageInfo above.
            return packInfo.packageName!!
        }
    }
}
