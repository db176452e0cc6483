/*
 * Empty view model used as the chain picker's BaseViewModel type.
 */
package com.taltania.app.ui.book

import com.taltania.app.ui.base.BaseViewModel

class ChooseAddressChainViewModel  : BaseViewModel()
