/*
 * Provides an empty-page state for MultiStatePage containers that inflates its own layout, shows
 * the library's configured empty message and icon, and reports taps on its button through a
 * caller-supplied callback. setOnClick must be called before the button can be tapped, and the
 * setters only work after the view has been created.
 */
package com.taltania.app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.taltania.app.R
import com.taltania.app.ui.base.listeners.CallbackListener
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

class BSCEmptyState : MultiState() {

    private lateinit var tvEmptyMsg: TextView
    private lateinit var imgEmpty: ImageView
    private lateinit var btnMore: QMUIRoundButton
    /**
     * Lateinit: a tap before setOnClick is called throws UninitializedPropertyAccessException.
     */
    private lateinit var onClick : CallbackListener<Boolean>

    override fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View {
        return inflater.inflate(R.layout.bsc_empty_view, container, false);
    }

    override fun onMultiStateViewCreate(view: View) {
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        imgEmpty = view.findViewById(R.id.img_empty)
        btnMore = view.findViewById(R.id.btn_more)
        // Always reports true; the callback carries no other value.
        btnMore.onClick {
            onClick.callback(true)
        }
        // Starts from the global MultiStatePage config, and callers can override it afterwards
        // with the setters.
        setEmptyMsg(MultiStatePage.config.emptyMsg);
        setEmptyIcon(MultiStatePage.config.emptyIcon);
    }

    fun setOnClick(onClick: CallbackListener<Boolean>){
        this.onClick = onClick
    }

    /**
     * Only valid after onMultiStateViewCreate has bound tvEmptyMsg; an earlier call throws.
     */
    fun setEmptyMsg(emptyMsg: String) {
        tvEmptyMsg.setText(emptyMsg);
    }

    fun setEmptyIcon(@DrawableRes emptyIcon: Int) {
        imgEmpty.setImageResource(emptyIcon)
    }
}
