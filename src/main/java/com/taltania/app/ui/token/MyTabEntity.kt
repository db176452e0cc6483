package com.taltania.app.ui.token

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A text-only tab for FlycoTabLayout: no icons (0).
 */
class MyTabEntity(private val title: String) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = 0

    override fun getTabUnselectedIcon() = 0
}
