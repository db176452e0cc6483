/*
 * Declares an empty view model subclass adding nothing to BaseViewModel.
 */
package com.taltania.app.fragment.home

import com.taltania.app.ui.base.BaseViewModel

class TokenViewModel : BaseViewModel() {
}
