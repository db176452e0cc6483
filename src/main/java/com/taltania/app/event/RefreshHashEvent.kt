/*
 * Pairs two immutable strings, hash and to; equality compares both.
 */
package com.taltania.app.event

data class RefreshHashEvent(val hash: String, val to: String)
