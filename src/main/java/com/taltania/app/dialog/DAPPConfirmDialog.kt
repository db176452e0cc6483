/*
 * Shows a yes/no dialog with a title and a message for approving a DApp request, and reports the
 * choice to a Boolean callback. onCreate sets the style, and onCreateView fills both texts and
 * labels the two buttons. Each button sends its answer to the callback and then closes the dialog.
 * Back presses and outside taps are blocked, so an answer comes only from a button.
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

// Dapp弹窗授权
class DAPPConfirmDialog(
    private val title: String,
    private val content: String,
    private val callback: CallbackListener<Boolean>
): DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this("", "", CallbackListener {})

    private lateinit var binding : DialogConfirmBinding

    companion object {
        /**
         * Title and content default to empty, so a caller may pass only the callback; an empty
         * title still leaves the title view visible but blank.
         */
        fun newInstance(title: String = "", content: String = "",
                        callback: CallbackListener<Boolean>):DAPPConfirmDialog {
            // The values live only in fields, not in the arguments bundle, so a re-created
            // instance starts with empty texts and a no-op callback.
            return DAPPConfirmDialog(title,content,callback)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View{
        binding = DialogConfirmBinding.inflate(inflater)
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.btnLeft.text = getString(R.string.confirm_cancel)
        binding.btnRight.text = getString(R.string.confirm_confirm)
        // The left button means refusal and sends false, and the right one sends true; the 1000 ms
        // wait of QMUI's onClick drops repeated taps inside that window.
        binding.btnLeft.onClick(1000) {
            callback.callback(false)
            dismiss()
        }
        binding.btnRight.onClick(1000) {
            callback.callback(true)
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // Called in onCreate so the no-title style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }


}
