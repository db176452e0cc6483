/*
 * Takes the sub-wallet name from the dialog and asks the activity's view model to import a
 * MNEMONIC wallet with wallet #0's mnemonic and chain, under zeroWalletId and serialNumber.
 */
package com.taltania.app.ui.wallet

import com.taltania.app.ui.base.listeners.CallbackListener
import org.elverex.tokencore.wallet.Wallet
import org.elverex.tokencore.wallet.model.Metadata

/**
 * CreateSubWalletDialog's confirm: derives sub-wallet #serialNumber from wallet #0's mnemonic and
 * stores it under the name entered.
 */
class CreateSubCallback(
    private val wallet: Wallet,
    private val password: String,
    private val activity: WalletManagementActivity,
    private val zeroWalletId: String,
    private val serialNumber: Int
) : CallbackListener<String> {
    override fun callback(data: String) {
        val metadata = Metadata()
        // The metadata name is copied from wallet #0; the name typed in the dialog (data) goes to
        // importWallet as its own argument.
        metadata.name = wallet.metadata.name
        metadata.chainType = wallet.metadata.chainType
        metadata.passwordHint = ""
        metadata.source = "MNEMONIC"
        activity.vm.importWallet(metadata, wallet.exportMnemonic(password).mnemonic, data, password, zeroWalletId, serialNumber)
    }
}
