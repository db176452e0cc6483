/*
 * Feedback screen tied to FeedbackViewModel; its binding and observing hooks do nothing.
 */
package com.taltania.app.ui.feedback

import com.taltania.app.ui.base.BaseActivity

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    override fun initViewBinding() {

    }

    override fun observeViewModel() {

    }
}
