/*
 * A DialogFragment that reuses the confirm layout to show only a title, the content and one close
 * button. setData has to be called before the view is created, because onCreateView reads the
 * fields once. Title and content go into the saved state and are read back in onCreate, so a
 * re-created dialog shows the same text. The only constructor parameter has a default, so Kotlin
 * also emits the no-argument constructor the system uses for re-creation, with callback null.
 */
package com.taltania.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.databinding.DialogConfirmBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Shows an NFT's full title and description (dialog_confirm with one close button). Callers hand
 * in a listener of any type and ignore it; the dialog only displays text.
 */
class NFTDetailDescDialog(private val callback: CallbackListener<*>? = null) : DialogFragment() {

    private lateinit var binding: DialogConfirmBinding
    /**
     * Empty until setData runs, so a dialog shown without setData has a blank title and text.
     */
    private var title = ""
    private var content = ""

    companion object {
        fun newInstance(callback: CallbackListener<*>): NFTDetailDescDialog {
            return NFTDetailDescDialog(callback)
        }
    }

    fun setData(title: String, content: String) {
        this.title = title
        this.content = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
        savedInstanceState?.let {
            // This runs only on re-creation. The saved strings replace the empty defaults, and if
            // a key is missing the current value is kept.
            title = it.getString("title", title)
            content = it.getString("content", content)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("content", content)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogConfirmBinding.inflate(inflater)
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = title
        binding.tvContent.text = content
        // Both action buttons are hidden and only btnRightCancel is shown. isCancelable keeps its
        // default, so back and an outside tap also close the dialog.
        binding.btnLeft.visibility = View.GONE
        binding.btnRight.visibility = View.GONE
        binding.btnRightCancel.visibility = View.VISIBLE
        binding.btnRightCancel.onClick(1000) { dismiss() }
        return binding.root
    }
}
