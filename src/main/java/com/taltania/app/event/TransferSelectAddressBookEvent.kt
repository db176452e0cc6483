/*
 * Carries one immutable address string; instances are equal when their addresses match.
 */
package com.taltania.app.event

data class TransferSelectAddressBookEvent(val address: String)
