/*
 * Wraps one reassignable WalletBean; equality follows the WalletBean's own equals.
 */
package com.taltania.app.event

import com.taltania.app.bean.token.WalletBean

data class RefreshHomeFragmentEvent(var walletBean: WalletBean)
