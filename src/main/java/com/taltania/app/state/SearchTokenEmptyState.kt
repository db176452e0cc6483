/*
 * Empty page for token search results with a message and an icon. When the view is created, it
 * binds both widgets and fills them with a no-result text and a search-empty icon.
 */
package com.taltania.app.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taltania.app.App
import com.taltania.app.R
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer

class SearchTokenEmptyState : MultiState() {
    /**
     * Bound only in onMultiStateViewCreate. Calling either setter earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvEmptyMsg: TextView
    private lateinit var imgEmpty: ImageView;

    override fun onMultiStateViewCreate(view: View) {
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg)
        imgEmpty = view.findViewById(R.id.img_empty)

        //初始化状态视图
        val defaultEmptyMsg = App.getInstance().getString(R.string.fragment_dapp_no_result_found)
        // The defaults are written at view creation, so a custom message or icon set later
        // replaces them.
        setEmptyMsg(defaultEmptyMsg)
        setEmptyIcon(R.mipmap.icon_search_empty)
    }


    override fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View {
        return inflater.inflate(R.layout.mult_state_empty, container, false)
    }

    fun setEmptyMsg(emptyMsg: String) {
        tvEmptyMsg.text = emptyMsg
    }

    fun setEmptyIcon(emptyIcon: Int) {
        imgEmpty.setImageResource(emptyIcon)
    }
}
