/*
 * Takes the password from the dialog and uses it at once on the wallet found by activity.walletID;
 * the core wallet checks the password and throws TokenException when it is wrong. Exports log an
 * event name and then hand the secret to ExportDialog. Sub-wallet creation gathers wallet #0's
 * existing sub-wallets in serial order and passes them, with the password, to the activity. Delete
 * removes the keystore with the password and then the database rows.
 */
package com.taltania.app.ui.wallet

import android.text.TextUtils
import com.taltania.app.R
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.dialog.export.ExportDialog
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException

/**
 * Runs the menu action of WalletManagementActivity once the password dialog returns the password:
 * export (mnemonic, private key, keystore), create a sub-wallet, or delete the wallet.
 */
class ConfirmPwdCallback(private val type: ExportType, private val activity: WalletManagementActivity) : CallbackListener<String> {
    override fun callback(data: String) {
        try {
            val wallet = WalletManager.mustFindWalletById(activity.walletID)
            when (type) {
                ExportType.ExportMnemonic -> export(wallet.exportMnemonic(data).mnemonic, "mnemonic")
                ExportType.ExportPrivate -> export(wallet.exportPrivateKey(data), "private_key")
                // Both keystore types export the same way; export() maps the V2 type back to
                // ExportKeystore for the dialog.
                ExportType.ExportKeystore, ExportType.ExportV2Keystore -> export(wallet.exportKeystore(data), "keystore")
                ExportType.CreateChildWallet -> {
                    // Sub-wallets hang off wallet #0: this one, or its parent for a sub-wallet.
                    val bean = activity.walletBean
                    val zeroWalletId = if (TextUtils.isEmpty(bean.parentWalletId)) bean.walletId else bean.parentWalletId
                    val list = DaoHelper.instance.walletBeanDao.queryBuilder()
                        .where(WalletBeanDao.Properties.ParentWalletId.eq(zeroWalletId))
                        .orderAsc(WalletBeanDao.Properties.SerialNumber).list() as ArrayList<WalletBean>
                    // Wallet #0 is looked up again by zeroWalletId because walletID may belong to
                    // a sub-wallet.
                    activity.createChildWallet(bean.walletName, zeroWalletId, list, WalletManager.mustFindWalletById(zeroWalletId), data)
                }
                ExportType.DeleteWallet -> {
                    // removeWallet checks the password first; removeRows deletes the token and
                    // wallet rows and closes the screen only if that call returns.
                    WalletManager.removeWallet(activity.walletID, data)
                    RemoveCallbackListener(activity).removeRows()
                }
                else -> Unit
            }
        } catch (e: TokenException) {
            // The core's "password_incorrect" message is replaced with the localized text; any
            // other message is shown as it is, and a null message gives an empty toast.
            ToastUtil.show(if (e.message == "password_incorrect") activity.getString(R.string.fragment_buy_wallet_invalid_password) else e.message ?: "")
        }
    }

    private fun export(info: String, event: String) {
        activity.eventMsg(event)
        ExportDialog.newInstance(info, if (type == ExportType.ExportV2Keystore) ExportType.ExportKeystore else type)
            .show(activity.supportFragmentManager, "")
    }
}
