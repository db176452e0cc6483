package com.taltania.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.taltania.app.R
import com.taltania.app.bean.config.ConfigVersion
import com.taltania.app.databinding.DialogUpdateBinding
import com.taltania.app.utils.ProtocolUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Offers a newer app version: its version and notes, and an update button that opens the
 * download link in the browser. A forced update (isMustUpdate 1) cannot be put off.
 */
class UpdateDialog(private val configVersion: ConfigVersion) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this(ConfigVersion("", 0, 0, "", "", "", "", 0, false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
        isCancelable = configVersion.isMustUpdate != 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogUpdateBinding.inflate(inflater)
        binding.tvVersion.text = getString(R.string.activity_about_us_latest_version_code, configVersion.version)
        binding.tvUpdateContent.text = configVersion.updateMsg
        binding.btnCancel.visibility = if (isCancelable) View.VISIBLE else View.GONE
        binding.btnCancel.onClick { dismiss() }
        binding.btnConfirm.onClick {
            ProtocolUtil.toUrl(configVersion.appUrl, requireContext())
            if (isCancelable) dismiss()
        }
        return binding.root
    }

    companion object {
        fun newInstance(configVersion: ConfigVersion) = UpdateDialog(configVersion)
    }
}
