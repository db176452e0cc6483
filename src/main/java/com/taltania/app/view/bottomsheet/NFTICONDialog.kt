/*
 * Shows a bottom sheet fragment that inflates the NFT icon layout and sets the sheet's size and
 * corners through overrides. It opens at a 415 dp peek height and grows to fit its content when
 * expanded. It animates its rounded corners but not the status bar.
 */
package com.taltania.app.view.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.taltania.app.R
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.utils.DisplayUtil
import com.solrofen.superbottomsheet.SuperBottomSheetFragment

class NFTICONDialog (val bean : TaskBean? = null) : SuperBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is discarded, and the inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.dialog_nft_icon, container, false)
        val icon: ImageView = view.findViewById<ImageView>(R.id.iv_nft)

        return view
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

    /**
     * The 415 dp is converted with the device's display density, so the pixel height varies
     * between screens.
     */
    override fun getPeekHeight(): Int {
        return DisplayUtil.dip2px(requireContext(), 415)
    }

    override fun getExpandedHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
