package com.taltania.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.databinding.DialogQrCodeBinding
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.CopyUtil
import com.taltania.app.utils.DisplayUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Shows a wallet address as text and as a QR code to receive funds; the copy button puts the
 * address on the clipboard.
 */
class QRCodeDialog : DialogFragment() {
    // Kept in the arguments, so a dialog the system re-creates shows the same address.
    private val address get() = requireArguments().getString("address")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogQrCodeBinding.inflate(inflater)
        binding.tvWalletAddress.text = address
        binding.ivCode.setImageBitmap(CodeUtils.createQRCode(address, DisplayUtil.dip2px(requireContext(), 185)))
        binding.slCopy.onClick {
            CopyUtil.copy(address)
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }

    companion object {
        fun newInstance(address: String) = QRCodeDialog().apply { arguments = bundleOf("address" to address) }
    }
}
