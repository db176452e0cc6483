/*
 * Holds a code string and an Int type, both reassignable, compared by value.
 */
package com.taltania.app.event

data class ScanCodeEvent(var code: String, var type: Int)
