package com.taltania.app

import android.content.Context
import com.qmuiteam.qmui.skin.QMUISkinManager

/**
 * The app's skin on QMUI's default skin manager: QMUI's compat theme is installed as the one skin and put in use,
 * so the QMUI popups and views given that manager take their skin colours from it.
 */
object QDSkinManager {
    const val SKIN_DEFAULT = 1

    fun install(context: Context) {
        val skinManager = QMUISkinManager.defaultInstance(context)
        skinManager.addSkin(SKIN_DEFAULT, R.style.QMUI_Compat_NoActionBar)
        skinManager.changeSkin(SKIN_DEFAULT)
    }
}
