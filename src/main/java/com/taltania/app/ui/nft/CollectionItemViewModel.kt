/*
 * Holds no state or logic of its own for this screen.
 */
package com.taltania.app.ui.nft

import com.taltania.app.ui.base.BaseViewModel

class CollectionItemViewModel : BaseViewModel() {
}
