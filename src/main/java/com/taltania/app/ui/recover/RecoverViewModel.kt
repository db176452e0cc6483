/*
 * Declares the recover screen's view model, adding nothing to BaseViewModel.
 */
package com.taltania.app.ui.recover

import com.taltania.app.ui.base.BaseViewModel

class RecoverViewModel : BaseViewModel() {
}
