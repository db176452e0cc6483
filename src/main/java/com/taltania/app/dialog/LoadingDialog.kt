package com.taltania.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.taltania.app.R
import com.taltania.app.databinding.MultiCustomWaitingBinding
import com.taltania.app.utils.ImageLoader

/**
 * A waiting indicator shown over the screen while a request runs. The user cannot close it.
 * Screens keep one instance and call show and dismiss freely: a second show while showing, or a
 * dismiss while not showing, does nothing.
 */
class LoadingDialog : DialogFragment() {
    private var showing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MultiCustomWaitingBinding.inflate(inflater)
        ImageLoader.loadAssetNFTGif(context, binding.ivLoading)
        return binding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (showing) return
        showing = true
        super.show(manager, tag)
    }

    override fun dismiss() {
        if (!showing) return
        showing = false
        super.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        showing = false
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance() = LoadingDialog()
    }
}
