package com.taltania.app.view.snackbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.taltania.app.databinding.DesignLayoutTopsnackbarBinding

/**
 * A message bar that slides in at the top of the screen (layout design_layout_topsnackbar) and
 * leaves by itself after the given time.
 */
class TopSnackbar private constructor(private val parent: ViewGroup, text: CharSequence) {
    private val layout: SnackbarLayout =
        DesignLayoutTopsnackbarBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    init {
        layout.messageView.text = text
    }

    fun show(durationMs: Long = 2000L) {
        parent.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        layout.post {
            layout.translationY = -layout.height.toFloat()
            layout.animate().translationY(0f).start()
        }
        layout.postDelayed({ dismiss() }, durationMs)
    }

    fun dismiss() {
        if (layout.parent == null) return
        layout.animate().translationY(-layout.height.toFloat()).withEndAction { parent.removeView(layout) }.start()
    }

    /** The bar itself: a horizontal row whose message TextView is the layout's own or one made here. */
    class SnackbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {
        val messageView: TextView by lazy {
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>().firstOrNull()
                ?: TextView(context).also { addView(it) }
        }
    }

    companion object {
        /** A bar over the content of the activity that holds view. */
        fun make(view: View, text: CharSequence): TopSnackbar {
            val root = (view.context as? Activity)?.findViewById<ViewGroup>(android.R.id.content) ?: view.rootView as ViewGroup
            return TopSnackbar(root, text)
        }
    }
}
