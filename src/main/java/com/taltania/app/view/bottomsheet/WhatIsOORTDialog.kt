/*
 * Shows an informational bottom sheet fragment that inflates a fixed layout and sets the sheet's
 * behaviour through overrides. The sheet always stays expanded and is sized to its content. It
 * animates its rounded corners but not the status bar.
 */
package com.taltania.app.view.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltania.app.R
import com.solrofen.superbottomsheet.SuperBottomSheetFragment

class WhatIsOORTDialog  : SuperBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is not used, and the inflated layout is returned in its
        // place.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_what_is_oort, container, false)
    }

    override fun getCornerRadius(): Float {
        return getResources().getDimension(R.dimen.bottom_sheet_rounded_corner)
    }

    override fun animateStatusBar(): Boolean {
        return false
    }

    override fun animateCornerRadius(): Boolean {
        return true
    }

    override fun getExpandedHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun isSheetAlwaysExpanded(): Boolean {
        return true
    }

}
