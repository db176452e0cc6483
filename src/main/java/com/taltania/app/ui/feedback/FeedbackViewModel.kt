/*
 * View model for the feedback screen, adding nothing to BaseViewModel.
 */
package com.taltania.app.ui.feedback

import com.taltania.app.ui.base.BaseViewModel

class FeedbackViewModel : BaseViewModel() {

}
