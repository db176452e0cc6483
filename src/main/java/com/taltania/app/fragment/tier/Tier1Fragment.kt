/*
 * Fragment that inflates its binding, gets a Tier1ViewModel and calls getData on setup and
 * whenever binding.srl reports a refresh. The binding is assigned in onCreateView, and
 * initViewBinding reads binding.srl. initViewBinding must therefore run after onCreateView, or the
 * lateinit access throws.
 */
package com.taltania.app.fragment.tier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.taltania.app.databinding.FragmentTier1Binding
import com.taltania.app.fragment.base.BaseFragment

class Tier1Fragment : BaseFragment<Tier1ViewModel>() {

    private lateinit var binding: FragmentTier1Binding

    private lateinit var vm: Tier1ViewModel

    /**
     * Page counter starts at 1 and is set back to 1 by each refresh.
     */
    var page = 1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTier1Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initViewBinding() {
        vm = ViewModelProvider(this)[Tier1ViewModel::class.java]

        binding.srl.setOnRefreshListener {
            // Resetting before getData makes a refresh load from the first page.
            page = 1
            getData()
        }

        getData()
    }

    override fun observeViewModel() {

    }

    fun getData() {
    }


    companion object {
        fun newInstance(): Tier1Fragment {
            return Tier1Fragment()
        }
    }
}
