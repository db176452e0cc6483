/*
 * Shows a screen with two tappable rows: one clears the last chosen chain type and opens
 * CreateActivity, the other opens RecoverActivity and logs an analytics event. The layout is
 * inflated in onCreateView and the handlers are wired in initViewBinding, which reads binding and
 * so must run after onCreateView has assigned it.
 */
package com.taltania.app.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.taltania.app.App
import com.taltania.app.databinding.TokenFragmentBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.ui.create.CreateActivity
import com.taltania.app.ui.recover.RecoverActivity
import com.qmuiteam.qmui.kotlin.onClick

class TokenFragment : BaseFragment<TokenViewModel>() {

    companion object {
        fun newInstance() = TokenFragment()
    }

    private lateinit var binding: TokenFragmentBinding

    override fun observeViewModel() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // Passing false leaves attaching the view to the fragment machinery instead of the
        // inflater.
        binding = TokenFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewBinding() {
        binding.rlCreate.onClick(1000L) {
            App.instance.lastChooseChainType = ""
            // The boolean DATA extra is put on the intent before it is started.
            startActivity(Intent(context, CreateActivity::class.java).apply {
                putExtra("DATA", true)
            })
        }
        binding.rlImport.onClick(1000L) {
            startActivity(Intent(context, RecoverActivity::class.java))
            logEvent(AnalyticsEnum.import_main, Bundle())
        }
    }
}
