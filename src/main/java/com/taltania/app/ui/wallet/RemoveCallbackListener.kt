package com.taltania.app.ui.wallet

import com.taltania.app.R
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import org.elverex.tokencore.wallet.WalletManager
import org.greenrobot.eventbus.EventBus

/**
 * DeleteIDWalletDialog's remove action: an identity wallet goes without a password (its chain can
 * be added back from the identity mnemonic). Its keystore, wallet row and token rows are deleted
 * and the home screen moves to the first wallet.
 */
class RemoveCallbackListener(private val activity: WalletManagementActivity) {
    fun onRemove() {
        WalletManager.removeWallet(activity.walletID, null)
        removeRows()
    }

    fun removeRows() {
        val dao = DaoHelper.instance
        dao.tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(activity.walletBean.id)).buildDelete()
            .executeDeleteWithoutDetachingEntities()
        dao.tokenBeanDao.detachAll()
        dao.walletBeanDao.delete(activity.walletBean)
        EventBus.getDefault().post(RefreshTokenEvent(isDeleteWallet = true))
        ToastUtil.show(activity.getString(R.string.common_successfully_deleted), ToastUtil.ToastType.Success)
        activity.finish()
    }
}
