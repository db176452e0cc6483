package com.taltania.app.fragment.markets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.taltania.app.R
import com.taltania.app.databinding.FragmentMarketsBinding
import com.taltania.app.event.MarketsFragmentEvent
import com.taltania.app.event.MarketsTabChangeEvent
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.fragment.markets.buy.MarketBuyFragment
import com.taltania.app.fragment.markets.child.MarketHomeFragment
import com.taltania.app.fragment.markets.child.SwitchToP2PEvent
import com.taltania.app.fragment.markets.orders.MarketMyOrdersFragment
import com.taltania.app.fragment.markets.sell.MarketSellFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The markets tab: 0 market price, 1 sell (the listed buy orders), 2 buy, 3 my orders. Each page
 * change is posted as MarketsTabChangeEvent(pos), which the pages use to reload.
 */
class MarketsFragment : BaseFragment<MarketsViewModel>() {

    private lateinit var binding: FragmentMarketsBinding
    private lateinit var vm: MarketsViewModel

    companion object {
        fun newInstance() = MarketsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMarketsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewBinding() {
        vm = ViewModelProvider(this)[MarketsViewModel::class.java]
        EventBus.getDefault().register(this)
        val fragments = arrayListOf<Fragment>(
            MarketHomeFragment.newInstance(), MarketSellFragment.newInstance(),
            MarketBuyFragment.newInstance(), MarketMyOrdersFragment.newInstance()
        )
        val titles = arrayOf(
            getString(R.string.fragment_markets_market), getString(R.string.fragment_market_sell),
            getString(R.string.fragment_market_buy), getString(R.string.fragment_markets_my_orders)
        )
        // All pages stay created, so a lazy page gets its visible hint only after its view exists.
        binding.vp.offscreenPageLimit = fragments.size - 1
        binding.vp.adapter = PagerAdapter(childFragmentManager, fragments)
        binding.stl.setViewPager(binding.vp, titles)
        binding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(MarketsTabChangeEvent(position))
            }
        })
    }

    override fun observeViewModel() {
    }

    /** Posted with 3 after a buy or a sell: shows my orders. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsFragmentEvent(event: MarketsFragmentEvent) {
        binding.vp.currentItem = event.pos
    }

    /** The Buy and Sell buttons of the price page lead to the P2P pages, starting at the sell list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchToP2PEvent(event: SwitchToP2PEvent) {
        binding.vp.currentItem = 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("DEPRECATION")
    private class PagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
    }
}
