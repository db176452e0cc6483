/*
 * View model for the help center screen, adding nothing to BaseViewModel.
 */
package com.taltania.app.ui.help

import com.taltania.app.ui.base.BaseViewModel

class HelpCenterViewModel : BaseViewModel() {

}
