package com.taltania.app.event

/**
 * 通知更新代币
 */
data class RefreshTokenEvent(var isDeleteWallet: Boolean = false, var walletId: String? = null)
