/*
 * Declares the receive screen's view model, adding nothing to BaseViewModel.
 */
package com.taltania.app.ui.receive

import com.taltania.app.ui.base.BaseViewModel

class ReceiveViewModel : BaseViewModel() {
}
