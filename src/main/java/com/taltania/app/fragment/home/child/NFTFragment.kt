/*
 * Loads the NFT contract list through NFTViewModel and shows it in a private adapter over a shared
 * list. The lazy base may call loadData before initViewBinding has built the multi-state
 * container. In that case loadData only sets loadOnCreate, and initViewBinding does the load once
 * the view is ready. Results replace the list in place and end the refresh spinner, while errors
 * end it as failed. The EventBus registration made in initViewBinding is removed in onDestroyView,
 * so both follow the view's life.
 */
package com.taltania.app.fragment.home.child

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.bean.nft.ContractItemBean
import com.taltania.app.databinding.FragmentNftBinding
import com.taltania.app.databinding.ItemNftContractBinding
import com.taltania.app.event.RefreshNFTListEvent
import com.taltania.app.fragment.base.BaseLazyFragment
import com.taltania.app.ui.nft.CollectionDetailsActivity
import com.taltania.app.utils.ImageLoader
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen's "Collections" tab: the current wallet's NFT contracts, loaded when the tab is
 * first shown and again on pull-to-refresh or a RefreshNFTListEvent (wallet switch). A row opens
 * CollectionDetailsActivity with the contract as JSON.
 */
class NFTFragment : BaseLazyFragment<NFTViewModel>() {
    companion object {
        fun newInstance() = NFTFragment()
    }

    private lateinit var binding: FragmentNftBinding
    private lateinit var vm: NFTViewModel
    private lateinit var multiState: MultiStateContainer
    /**
     * Filled in place by the nftList observer, and the adapter holds this same list.
     */
    private val contractList = arrayListOf<ContractItemBean>()
    /**
     * Set when a load is asked for before the view exists, and checked once in initViewBinding.
     */
    private var loadOnCreate = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNftBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewBinding() {
        // Undone in onDestroyView, so a view created again registers once more and never twice.
        EventBus.getDefault().register(this)
        vm = ViewModelProvider(this).get(NFTViewModel::class.java)
        binding.rv.layoutManager = LinearLayoutManager(context)
        // The lambda is the row callback, and the tapped contract goes out as JSON under "DATA".
        binding.rv.adapter = ContractAdapter(requireContext(), contractList) {
            val intent = Intent(context, CollectionDetailsActivity::class.java)
            intent.putExtra("DATA", Gson().toJson(it))
            startActivity(intent)
        }
        binding.srl.setOnRefreshListener { loadData() }
        multiState = MultiStatePage.bindMultiState(binding.rv)
        // Runs a load that was asked for before this point. loadOnCreate stays true afterwards,
        // but later calls find multiState ready and load directly.
        if (loadOnCreate) loadData()
    }

    override fun observeViewModel() {
        observe(vm.nftList) {
            // Both the first load and a pull end up here, and the spinner is ended in both cases.
            binding.srl.finishRefresh()
            contractList.clear()
            contractList.addAll(it)
            binding.rv.adapter?.notifyDataSetChanged()
        }
        observe(vm.errMsg) { binding.srl.finishRefresh(false) }
    }

    override fun loadData() {
        // The pager may show this page before its view exists; the load then waits for the view.
        if (!::multiState.isInitialized) {
            loadOnCreate = true
            return
        }
        // Once the view exists, every load comes straight here, whether it is started by the
        // pager, a pull or an event.
        vm.getContractList(multiState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNFTListEvent(event: RefreshNFTListEvent) {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /** item_nft_contract rows: icon, symbol (or address) and the number held. */
    private class ContractAdapter(
        private val context: Context,
        private val list: ArrayList<ContractItemBean>,
        private val onItem: (ContractItemBean) -> Unit
    ) : RecyclerView.Adapter<ContractAdapter.Holder>() {
        class Holder(val b: ItemNftContractBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemNftContractBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            /**
             * A null or empty symbol falls back to the contract address.
             */
            holder.b.tvName.text = if (item.symbol.isNullOrEmpty()) item.contractAddress else item.symbol
            holder.b.tvBalance.text = item.balance
            /**
             * The icon is found by chain and contract address, not by a URL in the bean.
             */
            ImageLoader.loadIconNFT(context, App.instance.chainType, item.contractAddress, holder.b.ivIcon)
            holder.b.rl.onClick(1000) { onItem(item) }
        }

        /**
         * The size is read from the same shared list that the observer refills.
         */
        override fun getItemCount() = list.size
    }
}
