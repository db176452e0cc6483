/*
 * Import menu screen that sends the user to one of three wallet import screens: private key,
 * mnemonic or keystore. It sets a transparent status bar, inflates its layout through view
 * binding, and gives each row a throttled click handler that starts the matching activity; it
 * observes no view model state.
 */
package com.taltania.app.ui.import_

import android.content.Intent
import androidx.activity.viewModels
import com.taltania.app.R
import com.taltania.app.databinding.ActivityImportBinding
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.import_.keystore.ImportKeystoreActivity
import com.taltania.app.ui.import_.mnemonic.ImportMnemonicActivity
import com.taltania.app.ui.import_.privatekey.ImportPrivateKeyActivity
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick

class ImportActivity : BaseActivity<ImportViewModel>() {

    private lateinit var binding: ActivityImportBinding
    private val importViewModel: ImportViewModel by viewModels()

    override fun observeViewModel() {
    }

    /**
     * Transparent status bar with dark icons; fitsSystemWindows keeps the layout from drawing
     * underneath it.
     */
    override fun initImmersionBar() {
        val barConfig = ImmersionBar.with(this)
        barConfig.statusBarColor(R.color.tran)
        barConfig.statusBarDarkFont(true)
        barConfig.fitsSystemWindows(true)
        barConfig.init()
    }

    override fun initViewBinding() {
        binding = ActivityImportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With a 1000 ms wait, QMUI ignores repeat taps within a second, so a double tap opens
        // only one screen.
        binding.rlPrivateKey.onClick(1000) {
            startActivity(Intent(this, ImportPrivateKeyActivity::class.java))
        }

        binding.rlMnemonic.onClick(1000) {
            startActivity(Intent(this, ImportMnemonicActivity::class.java))
        }

        binding.rlKeystore.onClick(1000) {
            startActivity(Intent(this, ImportKeystoreActivity::class.java))
        }
    }
}
