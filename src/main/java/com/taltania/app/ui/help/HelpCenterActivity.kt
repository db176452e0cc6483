/*
 * Help center screen tied to HelpCenterViewModel; its binding and observing hooks do nothing.
 */
package com.taltania.app.ui.help

import com.taltania.app.ui.base.BaseActivity

class HelpCenterActivity : BaseActivity<HelpCenterViewModel>() {
    override fun initViewBinding() {

    }

    override fun observeViewModel() {

    }
}
