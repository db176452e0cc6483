// com.solrofen.superbottomsheet.CornerRadiusFrameLayout: a FrameLayout whose
// top corners are rounded by clipping to an outline.
package com.solrofen.superbottomsheet

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

class CornerRadiusFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var radius = 0f

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            // Drawn one radius taller, so only the top corners show rounded.
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }

    fun setCornerRadius(radius: Float) {
        this.radius = radius
        invalidateOutline()
    }
}
