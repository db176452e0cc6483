package com.taltania.app.event

/**
 * 通知更新代币
 */
data class RefreshTokenEvent(var isDeleteWallet: Boolean = false, var walletId: String? = null) {
    /**
     * The four-argument form some callers use, (isDeleteWallet, walletId, 1, null): the last two
     * carry nothing and are ignored, so it equals the two-argument form.
     */
    constructor(isDeleteWallet: Boolean, walletId: String?, @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) : this(isDeleteWallet, walletId)
}
