/*
 * Empty view model used as BridgeActivity's BaseViewModel type, holding no state.
 */
package com.taltania.app.ui.bridge

import com.taltania.app.ui.base.BaseViewModel

class BridgeViewModel : BaseViewModel()
