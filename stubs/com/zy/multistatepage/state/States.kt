// Stand-in for com.zy.multistatepage.state (MultiStatePage): SuccessState shows the container's original content;
// EmptyState and ErrorState show an icon and a message (from MultiStatePage.config), ErrorState retries on a click.
package com.zy.multistatepage.state

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

class SuccessState : MultiState() {
    override fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        container.originTargetView

    override fun onMultiStateViewCreate(view: View) {}
}

/** An icon above a message, centred. */
abstract class IconMessageState : MultiState() {
    protected lateinit var icon: ImageView
    protected lateinit var text: TextView

    override fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            icon = ImageView(context).also { addView(it) }
            text = TextView(context).apply { gravity = Gravity.CENTER }.also { addView(it) }
        }

    protected fun set(iconRes: Int, msg: String) {
        if (iconRes != 0) icon.setImageResource(iconRes)
        text.text = msg
    }
}

class EmptyState : IconMessageState() {
    override fun onMultiStateViewCreate(view: View) = MultiStatePage.config.let { set(it.emptyIcon, it.emptyMsg) }

    fun setEmptyMsg(emptyMsg: String) { text.text = emptyMsg }

    fun setEmptyIcon(emptyIcon: Int) = icon.setImageResource(emptyIcon)
}

class ErrorState : IconMessageState() {
    private var retry: OnRetryClickListener? = null

    override fun onMultiStateViewCreate(view: View) {
        MultiStatePage.config.let { set(it.errorIcon, it.errorMsg) }
        view.setOnClickListener { retry?.retry() }
    }

    fun retry(retry: OnRetryClickListener) { this.retry = retry }

    fun interface OnRetryClickListener {
        fun retry()
    }
}
