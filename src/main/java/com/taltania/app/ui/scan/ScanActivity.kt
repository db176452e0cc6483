package com.taltania.app.ui.scan

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.taltania.app.R
import com.taltania.app.databinding.ActivityScanBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.ToastUtil
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.EventBus

/**
 * The QR scanner. TYPE (0 home, 1 transfer history, 2 address book, 3 private-key import) tells
 * the callers apart. A code from the camera goes back as the activity result (CameraScan's
 * SCAN_RESULT, set by zxing-lite); a code read from a picture in the album is posted as
 * ScanCodeEvent(code, TYPE).
 */
class ScanActivity : BaseActivity<ActivityScanBinding>() {
    private lateinit var binding: ActivityScanBinding
    private var type = 0
    private var cameraScan: CameraScan? = null

    private val album = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.data ?: return@registerForActivityResult
        val code = try {
            contentResolver.openInputStream(uri)?.use { s -> CodeUtils.parseCode(BitmapFactory.decodeStream(s)) }
        } catch (e: Exception) {
            null
        }
        if (code.isNullOrEmpty()) {
            ToastUtil.show(getString(R.string.activity_web_5))
        } else {
            EventBus.getDefault().post(ScanCodeEvent(code, type))
            finish()
        }
    }

    override fun observeViewModel() {

    }

    override fun initViewBinding() {
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        type = intent.getIntExtra("TYPE", 0)
        logEvent(AnalyticsEnum.scan, Bundle())
        binding.ivBack.onClick { finish() }
        binding.tvAlbum.onClick { album.launch(Intent(Intent.ACTION_PICK).setType("image/*")) }
        binding.ivFlashlight.onClick { cameraScan?.let { it.enableTorch(!it.isTorchEnabled) } }
        // The camera is a device: where CameraX can't start, the preview stays idle and the album is the way in.
        cameraScan = try {
            DefaultCameraScan(this, binding.previewView).also { it.startCamera() }
        } catch (e: Throwable) {
            null
        }
    }

    override fun onDestroy() {
        cameraScan?.release()
        super.onDestroy()
    }
}
