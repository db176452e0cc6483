/*
 * Empty view model used as BackUpMnemonicActivity's BaseViewModel type parameter.
 */
package com.taltania.app.ui.backup.mnemonic

import com.taltania.app.ui.base.BaseViewModel

class BackUpMnemonicViewModel : BaseViewModel() {
}
