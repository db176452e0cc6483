/*
 * Carries one reassignable Int pos, with data-class equality, hashCode and copy.
 */
package com.taltania.app.event

data class MarketsTabChangeEvent(var pos: Int)
