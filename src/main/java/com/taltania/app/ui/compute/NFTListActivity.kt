package com.taltania.app.ui.compute

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.taltania.app.R
import com.taltania.app.databinding.ActivityNftlistBinding
import com.taltania.app.fragment.nfts.MyCollectionFragment
import com.taltania.app.fragment.tier.Tier1Fragment
import com.taltania.app.fragment.tier.Tier2Fragment
import com.taltania.app.ui.base.BaseActivity

/**
 * The NFT rewards of the compute tasks: tier 1, tier 2 and my collection, one tab each.
 */
class NFTListActivity : BaseActivity<NFTListViewModel>() {

    private val vm: NFTListViewModel by viewModels()
    private lateinit var binding: ActivityNftlistBinding

    override fun initViewBinding() {
        binding = ActivityNftlistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fragments = listOf<Fragment>(Tier1Fragment.newInstance(), Tier2Fragment.newInstance(), MyCollectionFragment.newInstance())
        val titles = arrayOf(
            getString(R.string.activity_nft_list_tier_1), getString(R.string.activity_nft_list_tier_2),
            getString(R.string.activity_nft_list_my_collection)
        )
        binding.vp.offscreenPageLimit = fragments.size - 1
        binding.vp.adapter = PagerAdapter(supportFragmentManager, fragments)
        binding.stl.setViewPager(binding.vp, titles)
    }

    override fun observeViewModel() {
    }

    @Suppress("DEPRECATION")
    private class PagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
    }
}
