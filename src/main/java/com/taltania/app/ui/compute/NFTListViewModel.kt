/*
 * A view model with no members beyond what BaseViewModel provides.
 */
package com.taltania.app.ui.compute

import com.taltania.app.ui.base.BaseViewModel

class NFTListViewModel : BaseViewModel()
