/*
 * Shows the address passed in the "DATA" extra as text and as a QR image, and lets the user copy
 * the address or share the image. Share clicks go to checkPermission, which either calls
 * saveBitmap at once or requests storage permission; onRequestPermissionsResult then calls
 * saveBitmap on grant or shows a toast on denial. The bitmap field is filled in initViewBinding,
 * so it must run before any share path reads it.
 */
package com.taltania.app.ui.receive

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.taltania.app.R
import com.taltania.app.databinding.ActivityReceiveBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.CopyUtil
import com.taltania.app.utils.ToastUtil
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick

class ReceiveActivity : BaseActivity<ReceiveViewModel>() {
    private lateinit var binding: ActivityReceiveBinding
    /**
     * Late-initialised in initViewBinding and read by saveBitmap.
     */
    private lateinit var bitmap: Bitmap

    override fun initViewBinding() {
        binding = ActivityReceiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(AnalyticsEnum.receive, Bundle())

        // May be null; the copy handler does nothing in that case.
        val address = intent.getStringExtra("DATA")
        binding.tvAddress.text = address
        bitmap = CodeUtils.createQRCode(address, dip2px(185))
        binding.ivCode.setImageBitmap(bitmap)

        // Sharing goes through checkPermission so the image is written only once storage access is
        // settled.
        binding.llShare.onClick(1000) {
            checkPermission()
        }
        binding.llCopy.onClick(1000) {
            address?.let {
                CopyUtil.copy(
                    it,
                    getString(R.string.dialog_qr_copy)
                )
            }
        }
    }

    override fun observeViewModel() {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init()
    }

    /**
     * Writes the QR bitmap to the shared image store with the chooser title as its name and the
     * current time in milliseconds as its description. It then sends the returned content URI as a
     * PNG stream through a share chooser.
     */
    fun saveBitmap() {
        logEvent(AnalyticsEnum.share, Bundle())
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        val chooserTitle = "Ale Wallet"
        val uri = Uri.parse(
            MediaStore.Images.Media.insertImage(
                contentResolver, bitmap, chooserTitle, System.currentTimeMillis()
                    .toString()
            )
        )
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /**
     * Shares at once if the permission is held or not needed (Android 10 and later). Otherwise it
     * requests it with code 1 and continues
     * in onRequestPermissionsResult.
     */
    fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            saveBitmap()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
            )
        }
    }

    /**
     * Request code 1 is the one checkPermission uses; other codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // An empty result array counts as a denial, the same as a refused grant.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveBitmap()
                } else {
                    ToastUtil.show(getString(R.string.activity_receive_1))
                }
                return
            }

            else -> {}
        }
    }

    fun dip2px(dpValue: Int): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 185 dp at density 2.75
        // gives 508.75 + 0.5 = 509.25, so 509 px.
        return (dpValue * scale + 0.5f).toInt()
    }
}
