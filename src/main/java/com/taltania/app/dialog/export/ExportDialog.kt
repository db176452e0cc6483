/*
 * Shows one exported wallet secret, handed in as a string, and lets the user copy it or close the
 * dialog. onCreateView picks the layout by ExportType: a mnemonic is split into a three-column
 * word grid, while a private key or keystore is shown as text plus a QR code. The copy and done
 * buttons are wired in the same pass. onViewCreated then turns off back-press and outside-touch
 * cancelling. dip2px turns design sizes into pixels for the mnemonic card width and the QR size.
 */
package com.taltania.app.dialog.export

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.taltania.app.R
import com.taltania.app.databinding.DialogExportBinding
import com.taltania.app.ui.backup.mnemonic.BackUpAdapter
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.CopyUtil
import com.qmuiteam.qmui.kotlin.onClick

class ExportDialog(private val info:String,private val exportType: ExportType) : DialogFragment() {
    /** Only for the system, which re-creates a shown dialog after a restart; onCreate closes it. */
    constructor() : this("", ExportType.ExportMnemonic)

    /**
     * Set in onCreateView; reading it earlier throws, because it is lateinit.
     */
    private lateinit var binding : DialogExportBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogExportBinding.inflate(inflater)
        when (exportType){
            ExportType.ExportMnemonic->{
                // The cast holds only while ll sits in a FrameLayout; the card is then fixed at
                // 336dp wide.
                val layoutParams = binding.ll.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = dip2px(336)
                binding.tvExportType.setText(R.string.dialog_export_mne)
                binding.flCode.visibility = View.GONE
                binding.tvInfo.visibility= View.GONE
                binding.rvMne.visibility= View.VISIBLE
                binding.tvPrompt.visibility= View.VISIBLE
                // Splits on single spaces, so "a b c" gives three words, one per cell, and twelve
                // words fill four rows of three; a double space would give an empty cell.
                val strarr = info.split(" ")
                val gridLayoutManager= GridLayoutManager(context, 3)
                binding.rvMne.layoutManager= gridLayoutManager
                binding.rvMne.setHasFixedSize(true)

                val adapter= BackUpAdapter(strarr)
                adapter.setOnItemClickListener(object : RecyclerItemListener<Int> {
                    override fun onItemSelected(item: Int) {

                    }
                })
                binding.rvMne.adapter= adapter
            }
            ExportType.ExportPrivate->{
                binding.tvExportType.setText(R.string.dialog_export_private_key)
                binding.flCode.visibility = View.VISIBLE
                binding.tvInfo.visibility= View.VISIBLE
                binding.rvMne.visibility= View.GONE
                binding.tvPrompt.visibility= View.GONE
                binding.tvInfo.text= info
                // The QR bitmap is 158dp square, e.g. 316 px at density 2.0, and encodes the same
                // text shown in tvInfo.
                val qrCode: Bitmap = CodeUtils.createQRCode(info, dip2px(158))
                binding.ivCode.setImageBitmap(qrCode)
            }
            // Same layout as the private key case; only the title string differs.
            ExportType.ExportKeystore->{
                binding.tvExportType.setText(R.string.dialog_export_keystore)
                binding.flCode.visibility = View.VISIBLE
                binding.tvInfo.visibility= View.VISIBLE
                binding.rvMne.visibility= View.GONE
                binding.tvPrompt.visibility= View.GONE
                binding.tvInfo.text= info
                val qrCode: Bitmap = CodeUtils.createQRCode(info, dip2px(158))
                binding.ivCode.setImageBitmap(qrCode)
            }
            else->{

            }
        }
        // The copied text is always the full info string; only the message passed with it depends
        // on the type. Taps closer together than 1000 ms are ignored.
        binding.llCopy.onClick(1000L){
            CopyUtil.copy(info,when(exportType){
                ExportType.ExportMnemonic->{
                    getString(R.string.common_copy_success)
                }
                ExportType.ExportPrivate->{
                    getString(R.string.common_copy_private)
                }
                ExportType.ExportKeystore->{
                    getString(R.string.common_copy_keystore)
                }
                else->{
                    getString(R.string.common_copy_success)
                }
            })
        }
        binding.btnDone.onClick(1000L){
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists at this point, so cancelling by back press or outside touch is
        // switched off and the done button becomes the way out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost what its caller handed it, so it closes.
        if (savedInstanceState != null) dismiss()
        // The style must be set here, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.MyLoadingDialog)
    }

    //方法描述： dp转 px
    fun dip2px(dipValue: Int): Int {
        // The !! throws if the fragment is not attached, so call this only between attach and
        // detach.
        val scale: Float = context?.resources?.displayMetrics?.density!!
        // Adding 0.5 before truncating rounds to the nearest pixel: 336 at density 2.75 gives
        // 924.0 + 0.5, which becomes 924.
        return (dipValue * scale + 0.5f).toInt()
    }

    companion object{
        /**
         * The values are held only in constructor fields, not in the arguments Bundle, so a
         * restored instance has none of them.
         */
        fun newInstance(info:String,exportType: ExportType)= ExportDialog(info,exportType)
    }

}
