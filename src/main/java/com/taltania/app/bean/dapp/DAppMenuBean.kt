/*
 * Defines one DApp menu entry with its display name and icon.
 */
package com.taltania.app.bean.dapp

import com.taltania.app.enum_.DAppMenuEnum

/**
 * The enum field ties each entry to a DAppMenuEnum value.
 */
data class DAppMenuBean(val name: String, val icon: Int, val enum: DAppMenuEnum)
