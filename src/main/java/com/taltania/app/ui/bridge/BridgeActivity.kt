/*
 * Shows the bridge layout through view binding and nothing more: it reacts to no view model state
 * and handles no input.
 */
package com.taltania.app.ui.bridge

import androidx.activity.viewModels
import com.taltania.app.databinding.ActivityBridgeBinding
import com.taltania.app.ui.base.BaseActivity

class BridgeActivity  : BaseActivity<BridgeViewModel>() {

    private lateinit var binding: ActivityBridgeBinding
    private val vm: BridgeViewModel by viewModels()

    override fun observeViewModel() {

    }

    /**
     * The binding must be inflated before setContentView so its root view can be passed in.
     */
    override fun initViewBinding() {
        binding = ActivityBridgeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
