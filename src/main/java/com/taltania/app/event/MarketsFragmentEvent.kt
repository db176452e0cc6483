/*
 * Holds one reassignable Int position; as a data class it compares by that value.
 */
package com.taltania.app.event

data class MarketsFragmentEvent(var pos: Int)
