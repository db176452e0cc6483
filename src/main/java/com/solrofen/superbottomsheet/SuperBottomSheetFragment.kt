// com.solrofen.superbottomsheet.SuperBottomSheetFragment: a material
// BottomSheetDialogFragment whose dialog puts the fragment's view into the super_bottom_sheet_dialog layout
// (through SuperBottomSheetDialogBinding) and drives it with a BottomSheetBehavior. Subclasses size and shape the
// sheet by overriding getCornerRadius, getPeekHeight, getExpandedHeight, isSheetAlwaysExpanded,
// animateCornerRadius and animateStatusBar.
package com.solrofen.superbottomsheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solrofen.superbottomsheet.databinding.SuperBottomSheetDialogBinding

/**
 * wrap reads getCornerRadius, getPeekHeight, getExpandedHeight and isSheetAlwaysExpanded once per
 * content view. animateStatusBar is read in setContentView. animateCornerRadius is read again on
 * every slide.
 */
open class SuperBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * This is 16 dp in pixels. At density 2.0 it gives 32 px.
     */
    open fun getCornerRadius(): Float = 16 * resources.displayMetrics.density

    /** Whether the status bar turns transparent while the sheet is shown. */
    open fun animateStatusBar(): Boolean = true

    /** Whether the top corners flatten as the sheet reaches the top of the screen. */
    open fun animateCornerRadius(): Boolean = true

    /**
     * Half the screen height in pixels. On a 2000 px tall screen, the sheet peeks 1000 px.
     */
    open fun getPeekHeight(): Int = resources.displayMetrics.heightPixels / 2

    open fun getExpandedHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * When true, the sheet opens expanded and skips the collapsed state when dragged down.
     */
    open fun isSheetAlwaysExpanded(): Boolean = false

    /**
     * A plain AppCompatDialog built with the fragment's theme hosts the sheet, so this class's own
     * wrapper supplies all sheet layout and behaviour.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : AppCompatDialog(requireContext(), theme) {
        init {
            // Window features must be requested before content is set, which is why this runs in
            // init.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        @Suppress("DEPRECATION")
        override fun setContentView(view: View) {
            // The fragment's view arrives here and is always placed inside the sheet layout before
            // the dialog shows it.
            super.setContentView(wrap(this, view))
            window?.run {
                // A full-screen, transparent window lets the coordinator place the sheet anywhere
                // and shows only the sheet and the touch-outside area.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (animateStatusBar()) statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Builds the sheet around content: it sets the radius, height and behavior, then wires
     * dismissal for hiding and outside taps.
     */
    private fun wrap(dialog: Dialog, content: View): View {
        val binding = SuperBottomSheetDialogBinding.inflate(dialog.layoutInflater)
        val sheet = binding.superBottomSheet
        val radius = getCornerRadius()
        sheet.addView(content)
        sheet.setCornerRadius(radius)
        val behavior = BottomSheetBehavior<View>()
        (sheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
            height = getExpandedHeight()
            this.behavior = behavior
        }
        // Being hideable lets a downward drag reach STATE_HIDDEN, which the callback below turns
        // into a dismiss.
        behavior.isHideable = true
        behavior.skipCollapsed = isSheetAlwaysExpanded()
        behavior.peekHeight = getPeekHeight()
        behavior.state = if (isSheetAlwaysExpanded()) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dismissing on hidden removes the dialog instead of leaving an empty transparent
                // window.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Once the sheet's top reaches the parent's top edge, the corners flatten. Any
                // other slide position restores the original radius.
                if (animateCornerRadius() && bottomSheet.top <= 0) sheet.setCornerRadius(0f)
                else sheet.setCornerRadius(radius)
            }
        })
        // An outside tap dismisses the dialog only while the fragment is cancelable.
        binding.touchOutside.setOnClickListener { if (isCancelable) dismiss() }
        return binding.root
    }
}
