/*
 * Shows the listed buy orders in a list with pull-to-refresh and load-more, fed by
 * MarketSellViewModel. The records list is shared with the adapter, and the page field is shared
 * by every request and both reply handlers: setRecords clears the list only when page is 1, and
 * showErrorMsg winds page back. Selecting tab 1 of MarketsFragment also reloads page 1 through the
 * EventBus subscription, which is registered in initViewBinding and dropped in onDestroyView.
 * Tapping a row opens MarketsSellActivity with that row as JSON under "DATA".
 */
package com.taltania.app.fragment.markets.sell

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.bean.markets.MarketsRecords
import com.taltania.app.databinding.FragmentMarketSellBinding
import com.taltania.app.event.MarketsTabChangeEvent
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.ui.markets.sell.MarketsSellActivity
import com.taltania.app.utils.ToastUtil
import com.google.gson.Gson
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The listed buy orders, 10 a page; selling into one opens MarketsSellActivity with the row as JSON.
 */
class MarketSellFragment : BaseFragment<MarketSellViewModel>() {

    private lateinit var binding: FragmentMarketSellBinding
    private lateinit var vm: MarketSellViewModel
    private lateinit var multiStateContainer: MultiStateContainer
    private lateinit var mAdapter: MarketSellAdapter
    /**
     * The same list the adapter holds, so replies change it in place and then notify the adapter.
     */
    private val records = arrayListOf<MarketsRecords.Record>()
    /**
     * The page last asked for, starting at 1: refresh and tab selection set it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private var page = 1

    companion object {
        fun newInstance() = MarketSellFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMarketSellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        observe(vm.records, ::setRecords)
        observe(vm.errorMsg, ::showErrorMsg)
    }

    /**
     * Example: page 1 brings 10 rows, so the list is cleared and refilled and load-more stays
     * open. Page 2 then brings 4 rows, the list grows to 14, and load-more is closed. Clearing
     * no-more-data on page 1 reopens load-more after an earlier end.
     */
    private fun setRecords(data: MarketsRecords) {
        if (page == 1) {
            records.clear()
            binding.srlList.setNoMoreData(false)
        }
        records.addAll(data.records)
        mAdapter.notifyDataSetChanged()
        binding.srlList.finishRefresh()
        // The last page is the one with fewer than a full page of rows.
        if (data.records.size < 10) binding.srlList.finishLoadMoreWithNoMoreData() else binding.srlList.finishLoadMore()
    }

    private fun showErrorMsg(errorMsg: String) {
        // Ends whichever gesture is running, marked as failed; the rows already shown stay.
        if (page == 1) binding.srlList.finishRefresh(false) else binding.srlList.finishLoadMore(false)
        // A failed later page is asked for again on the next load-more.
        if (page > 1) page--
        ToastUtil.show(errorMsg)
    }

    override fun initViewBinding() {
        vm = ViewModelProvider(this)[MarketSellViewModel::class.java]
        EventBus.getDefault().register(this)
        binding.rv.layoutManager = LinearLayoutManager(context)
        mAdapter = MarketSellAdapter(requireContext(), records)
        mAdapter.setOnItemClickListener { item ->
            startActivity(Intent(context, MarketsSellActivity::class.java).putExtra("DATA", Gson().toJson(item)))
        }
        binding.rv.adapter = mAdapter
        multiStateContainer = MultiStatePage.bindMultiState(binding.rv)
        binding.srlList.setOnRefreshListener {
            page = 1
            vm.getOrderList(page, multiStateContainer, 2)
        }
        binding.srlList.setOnLoadMoreListener {
            // Raised before the request so that the reply, not being page 1, is appended.
            page++
            vm.getOrderList(page, multiStateContainer)
        }
        vm.getOrderList(page, multiStateContainer)
    }

    /** Reloads the first page each time the sell tab is selected. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsTabChangeEvent(event: MarketsTabChangeEvent) {
        if (event.pos == 1) {
            page = 1
            vm.getOrderList(page, multiStateContainer, 2)
        }
    }

    /**
     * Pairs with the register call in initViewBinding, so no events reach this fragment once its
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
