package com.taltania.app.event

/**
 * 去转账
 */
data class ToTransferEvent(val address: String)
