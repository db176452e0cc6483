/*
 * Declares a markets view model that adds nothing to BaseViewModel.
 */
package com.taltania.app.fragment.markets

import com.taltania.app.ui.base.BaseViewModel

class MarketsViewModel : BaseViewModel() {
}
