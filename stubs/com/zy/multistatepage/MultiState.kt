// Stand-in for com.zy.multistatepage (MultiStatePage): MultiState, MultiStateContainer, MultiStatePage and
// MultiStateConfig. A container wraps a content view and swaps in the view of the state shown.
package com.zy.multistatepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zy.multistatepage.state.SuccessState

abstract class MultiState {
    abstract fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View
    abstract fun onMultiStateViewCreate(view: View)
}

class MultiStateContainer(context: Context, val originTargetView: View) : FrameLayout(context) {
    private val states = HashMap<Class<out MultiState>, MultiState>()

    /** The state shown last, or null before the first show. */
    var currentState: MultiState? = null
        private set

    inline fun <reified T : MultiState> show(enableAnimator: Boolean = true, noinline notify: (T) -> Unit = {}) =
        show(T::class.java, enableAnimator, OnNotifyListener(notify))

    fun <T : MultiState> show(clazz: Class<T>, enableAnimator: Boolean = true, onNotifyListener: OnNotifyListener<T>? = null) {
        @Suppress("UNCHECKED_CAST")
        val state = states.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() } as T
        val view = if (state is SuccessState) originTargetView
        else state.onCreateMultiStateView(context, LayoutInflater.from(context), this).also { state.onMultiStateViewCreate(it) }
        removeAllViews()
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (enableAnimator) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(200).start()
        } else view.alpha = 1f
        currentState = state
        onNotifyListener?.onNotify(state)
    }

    fun interface OnNotifyListener<T : MultiState> {
        fun onNotify(multiState: T)
    }
}

/** Extension form of MultiStateContainer.show (the member of the same shape is the one Kotlin picks). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T : MultiState> MultiStateContainer.show(enableAnimator: Boolean = true, noinline notify: (T) -> Unit = {}) =
    show(T::class.java, enableAnimator, MultiStateContainer.OnNotifyListener(notify))

object MultiStatePage {
    var config: MultiStateConfig = MultiStateConfig.Builder().build()
        private set

    fun config(config: MultiStateConfig) { this.config = config }

    /** Puts a container in the target's place (same index and layout params) with the target inside it. */
    fun bindMultiState(targetView: View): MultiStateContainer {
        val parent = targetView.parent as? android.view.ViewGroup
        val index = parent?.indexOfChild(targetView) ?: 0
        val params = targetView.layoutParams
        parent?.removeView(targetView)
        val container = MultiStateContainer(targetView.context, targetView)
        if (parent != null) {
            if (params != null) parent.addView(container, index, params) else parent.addView(container, index)
        }
        container.show(SuccessState::class.java, false)
        return container
    }
}

class MultiStateConfig(
    val errorMsg: String, val errorIcon: Int, val emptyMsg: String, val emptyIcon: Int
) {
    class Builder {
        private var errorMsg = ""
        private var errorIcon = 0
        private var emptyMsg = ""
        private var emptyIcon = 0
        fun errorMsg(msg: String) = apply { errorMsg = msg }
        fun errorIcon(icon: Int) = apply { errorIcon = icon }
        fun emptyMsg(msg: String) = apply { emptyMsg = msg }
        fun emptyIcon(icon: Int) = apply { emptyIcon = icon }
        fun build() = MultiStateConfig(errorMsg, errorIcon, emptyMsg, emptyIcon)
    }
}
