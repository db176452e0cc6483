/*
 * Lets the user pick one of four chains and closes at once, telling the caller which one through
 * the activity result code alone. Tapping a row sets a fixed code from 2 to 5 and calls finish,
 * with no Intent data attached. The status bar is made transparent with dark icons.
 */
package com.taltania.app.ui.book

import androidx.activity.viewModels
import com.taltania.app.R
import com.taltania.app.databinding.ActivityChooseAddressChainBinding
import com.taltania.app.ui.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.kotlin.onClick

class ChooseAddressChainActivity : BaseActivity<ChooseAddressChainViewModel>() {

    private lateinit var binding: ActivityChooseAddressChainBinding
    private val vm: ChooseAddressChainViewModel by viewModels()

    override fun observeViewModel() {

    }

    /**
     * fitsSystemWindows(true) pads the content so it is not drawn under the now transparent status
     * bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.tran)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initViewBinding() {
        binding = ActivityChooseAddressChainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The result code tells the caller which chain was picked
        binding.llHuygens.onClick (1_000){
            // These are plain integers rather than RESULT_OK or RESULT_CANCELED, so the caller
            // must compare against these exact values.
            setResult(2)
            finish()
        }
        binding.llBsc.onClick (1_000){
            setResult(3)
            finish()
        }
        binding.llAscraeus.onClick (1_000){
            setResult(4)
            finish()
        }
        binding.llOlympus.onClick (1_000){
            setResult(5)
            finish()
        }
    }
}
