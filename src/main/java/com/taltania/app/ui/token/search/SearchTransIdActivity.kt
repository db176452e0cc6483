/*
 * Lets the user search one token's transfer records by transaction id. The token and its wallet
 * are read from local DAO tables using the id in the intent's DATA extra, and the wallet address,
 * contract address and chain type are copied into the view model before any search runs. A tap on
 * the search button picks a view-model request based on the chain type and the id's prefix.
 * Results arrive through the observed searchRecords data and replace the list that the adapter
 * shares. The multi-state container wraps the list and starts on the empty view.
 */
package com.taltania.app.ui.token.search

import android.text.TextUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivitySearchTransIdBinding
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.token.TransRecordsAdapter
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.EmptyState

class SearchTransIdActivity : BaseActivity<SearchTransIdViewModel>() {

    private val vm: SearchTransIdViewModel by viewModels()
    private lateinit var binding: ActivitySearchTransIdBinding
    private lateinit var searchAdapter: TransRecordsAdapter
    private lateinit var multiState: MultiStateContainer
    /**
     * The adapter receives this list by reference, so it is changed in place and never replaced.
     */
    private val searchRecords = ArrayList<TransRecords.Record>()

    override fun observeViewModel() {
        observe(vm.searchRecords, ::getSearchTransRecordsList)
    }

    /**
     * The list is cleared first, so an empty result also empties the shown list, and
     * notifyDataSetChanged then redraws every row.
     */
    fun getSearchTransRecordsList(dataList: ArrayList<TransRecords.Record>) {
        searchRecords.clear()
        if (dataList.size!=0) searchRecords.addAll(dataList)
        searchAdapter.notifyDataSetChanged()
    }

    override fun initViewBinding() {
        binding = ActivitySearchTransIdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var tokenBeanId = intent.getLongExtra("DATA",0)
        val tokenBean = DaoHelper.getInstance().tokenBeanDao.queryBuilder().where(TokenBeanDao.Properties.Id.eq(tokenBeanId)).unique()
        val walletBean = DaoHelper.getInstance().walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.Id.eq(tokenBean.walletBeanId)).unique()
        vm.address = walletBean.address
        vm.contractAddress = tokenBean.contractAddress
        vm.chainType = walletBean.chainType

        binding.tvSearch.onClick(1000){
            if (TextUtils.isEmpty(binding.etSearch.text.toString().trim())){
                multiState.show<EmptyState>()
            }else{
                getSearchTransferList(binding.etSearch.text.toString().trim())
            }
        }

        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        searchAdapter = TransRecordsAdapter(this,tokenBeanId,tokenBean.displayDecimals,tokenBean.decimals,searchRecords)
        binding.rvSearch.adapter = searchAdapter
        multiState = MultiStatePage.bindMultiState(binding.rvSearch)
        multiState.show<EmptyState>()
    }

    fun getSearchTransferList(transId: String) {
        // For these three chain types, only ids starting with 0x are searched and any other id
        // gets a toast. For every other chain, the same toast rejects 0x ids. Each accepted id
        // therefore reaches exactly one of the two view-model requests.
        if (vm.chainType=="BSC" || vm.chainType=="Ascraeus"|| vm.chainType=="Mainnet"){
            if (transId.indexOf("0x")==0)
                vm.getBSCTransferHistory(multiState,transId)
            else
                ToastUtil.show(App.getInstance().getString(R.string.activity_token_8))
        }else{
            if (transId.indexOf("0x")==0){
                ToastUtil.show(App.getInstance().getString(R.string.activity_token_8))
            }else{
                vm.getSearchTransferList(multiState,transId)
            }
        }
    }

}
