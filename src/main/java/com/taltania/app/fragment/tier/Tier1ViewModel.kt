/*
 * Empty BaseViewModel subclass that Tier1Fragment obtains through ViewModelProvider.
 */
package com.taltania.app.fragment.tier

import com.taltania.app.ui.base.BaseViewModel

class Tier1ViewModel : BaseViewModel() {

}
