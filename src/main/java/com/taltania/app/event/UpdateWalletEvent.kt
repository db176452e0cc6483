/*
 * Holds a walletId and a type that is 1 when omitted; both reassignable.
 */
package com.taltania.app.event

data class UpdateWalletEvent(var walletId: String, var type: Int = 1)
