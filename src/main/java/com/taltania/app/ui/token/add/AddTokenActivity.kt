/*
 * Shows three token lists (the user's own tokens, popular tokens and search results) and lets the
 * user toggle tokens in or out of their own list. Each list sits in a RecyclerView wrapped by a
 * multi-state container. Data comes from AddTokenViewModel through the observers in
 * observeViewModel into the setters. The setters mark entries already in myTokensList as selected,
 * refill the backing list and notify its adapter, so they rely on the adapters that
 * initViewBinding creates. Clicks pass the token to the view model, reload my tokens and copy the
 * new selection onto matching hot entries.
 */
package com.taltania.app.ui.token.add

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.token.Token
import com.taltania.app.databinding.ActivityAddTokenBinding
import com.taltania.app.state.SearchTokenEmptyState
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.token.custom.ManageCustomTokenActivity
import com.taltania.app.utils.KeyBoardUtil
import com.taltania.app.utils.ToastUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.SuccessState

class AddTokenActivity : BaseActivity<AddTokenViewModel>() {

    private val vm: AddTokenViewModel by viewModels()
    private lateinit var binding: ActivityAddTokenBinding
    /**
     * Each adapter is built around one of these list objects, so every update clears and refills
     * the same instance in place and then notifies, rather than assigning a new list.
     */
    private var myTokensList = ArrayList<Token>()
    private lateinit var myTokensAdapter: AddTokenAdapter
    private lateinit var hotTokensAdapter: AddTokenAdapter
    private lateinit var searchTokensAdapter: AddTokenAdapter
    private var hotTokensList = ArrayList<Token>()
    private var searchTokensList = ArrayList<Token>()
    private lateinit var multiStateMyTokens: MultiStateContainer
    private lateinit var multiStateHotTokens: MultiStateContainer
    private lateinit var multiStateSearchTokens: MultiStateContainer

    override fun observeViewModel() {
        // Each observed stream feeds exactly one setter; errMsg only shows a toast.
        observe(vm.myTokens) {
            setMyTokens(it)
        }
        observe(vm.hotTokens) {
            setHotTokens(it)
        }
        observe(vm.searchTokens) {
            setSearchTokens(it)
        }
        observe(vm.errMsg) {
            errMsg(it)
        }
    }

    fun setMyTokens(dataList: List<Token>) {
        // Everything in the user's own list counts as selected, so every entry is flagged true
        // before display.
        for (data in dataList) {
            data.isSelect = true
        }
        myTokensList.clear()
        myTokensList.addAll(dataList)
        myTokensAdapter.notifyDataSetChanged()
    }

    /**
     * Selection here is additive: a hot token is only ever set to selected, never cleared, when it
     * is missing from myTokensList.
     */
    fun setHotTokens(dataList: List<Token>) {
        // 检查热门token列表是否选中
        for (data in dataList) {
            // 如果我的token列表包含该token，则将其变为选中状态
            for (menState in myTokensList) {
                // Addresses are compared case-sensitively here, while the BSC logo lookup below
                // lowercases both sides, so "0xAbC" and "0xabc" share a logo but not a selection
                // state.
                if (menState.contractAddress == data.contractAddress) {
                    data.isSelect = true
                }
            }

            // On BSC, any hot token whose address appears in the locally held contract list takes
            // that entry's iconUrl as its logo; if several entries match, the last one wins.
            if (App.instance.chainType == "BSC" && App.instance.bscContractList.isNotEmpty()) {
                // 设置链上已有的logo地址
                for (bscData in App.instance.bscContractList) {
                    if (bscData.address.lowercase() == data.contractAddress.lowercase()) {
                        data.logo = bscData.iconUrl
                    }
                }
            }

        }
        hotTokensList.clear()
        hotTokensList.addAll(dataList)
        hotTokensAdapter.notifyDataSetChanged()
    }

    /**
     * Works like setHotTokens but with no logo lookup, and it keeps the same additive selection
     * rule.
     */
    fun setSearchTokens(dataList: List<Token>) {
        // 检查搜索token列表是否选中
        for (data in dataList) {
            // 如果我的token列表包含该token，则将其变为选中状态
            for (menState in myTokensList) {
                if (menState.contractAddress == data.contractAddress) {
                    data.isSelect = true
                }
            }
        }
        searchTokensList.clear()
        searchTokensList.addAll(dataList)
        searchTokensAdapter.notifyDataSetChanged()
    }

    fun errMsg(msg: String) {
        ToastUtil.show(msg)
    }

    override fun initViewBinding() {
        binding = ActivityAddTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.rvMyToken.layoutManager = LinearLayoutManager(this)
        myTokensAdapter = AddTokenAdapter(this, myTokensList)
        myTokensAdapter.setOnItemClickListener(object : RecyclerItemListener<Token> {
            // Here the flag is flipped before optMyToken sees the item, whereas the hot and search
            // handlers call the view model first and flip afterwards.
            override fun onItemSelected(item: Token) {
                item.isSelect = !item.isSelect
                vm.optMyToken(item)
                // Reloading my tokens refreshes the top list, and checkHotToken mirrors the new
                // flag onto the hot entry with the same address.
                getMyTokens()
                checkHotToken(item)
            }
        })
        binding.rvMyToken.adapter = myTokensAdapter

        binding.rvHotToken.layoutManager = LinearLayoutManager(this)
        hotTokensAdapter = AddTokenAdapter(this, hotTokensList)
        hotTokensAdapter.setOnItemClickListener(object : RecyclerItemListener<Token> {
            override fun onItemSelected(item: Token) {
                // The second argument tells the view model the click came from the hot list (1) or
                // the search list (2).
                vm.optHotToken(item, 1)
                item.isSelect = !item.isSelect
                hotTokensAdapter.notifyDataSetChanged()
                getMyTokens()
            }
        })
        binding.rvHotToken.adapter = hotTokensAdapter

        binding.rvSearchToken.layoutManager = LinearLayoutManager(this)
        searchTokensAdapter = AddTokenAdapter(this, searchTokensList)
        searchTokensAdapter.setOnItemClickListener(object : RecyclerItemListener<Token> {
            override fun onItemSelected(item: Token) {
                vm.optHotToken(item, 2)
                item.isSelect = !item.isSelect
                searchTokensAdapter.notifyDataSetChanged()
                getMyTokens()
                checkHotToken(item)
            }
        })
        binding.rvSearchToken.adapter = searchTokensAdapter


        // The containers wrap the RecyclerViews and are passed to the view model loaders, which
        // can switch them between states such as empty and success.
        multiStateMyTokens = MultiStatePage.bindMultiState(binding.rvMyToken)
        multiStateHotTokens = MultiStatePage.bindMultiState(binding.rvHotToken)
        multiStateSearchTokens = MultiStatePage.bindMultiState(binding.rvSearchToken)


        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Clearing the text restores the normal scroll view, hides the delete icon and
                // search frame, and empties the search results without going through the view
                // model.
                if (p0.isNullOrEmpty()) {
                    binding.nsv.visibility = View.VISIBLE
                    binding.ivDel.visibility = View.GONE
                    searchTokensList.clear()
                    searchTokensAdapter.notifyDataSetChanged()
                    binding.flSearch.visibility = View.GONE
                } else {
                    binding.nsv.visibility = View.GONE
                    binding.ivDel.visibility = View.VISIBLE
                    binding.flSearch.visibility = View.VISIBLE
                    // These three chain types search through the view model. BSC filters locally,
                    // and any other chain type only changes visibility.
                    if (App.instance.chainType == "Huygens" || App.instance.chainType == "Ascraeus" || App.instance.chainType == "Mainnet") {
                        searchTokens()
                    } else if (App.instance.chainType == "BSC") {
                        // With no contracts cached yet, a fetch is started and a toast is shown;
                        // the current keystroke produces no results.
                        if (App.instance.bscContractList.isEmpty()) {
                            vm.getAllContract()
                            ToastUtil.show(getString(R.string.activity_token_1))
                        } else {
                            // BSC链在本地合约列表中按符号或地址过滤
                            val list = ArrayList<Token>()
                            for (token in App.instance.bscContractList) {
                                // A symbol match is case-insensitive and is only added while fewer
                                // than 100 results are held. For example, "usd" matches "USDT" and
                                // "usdc". An exact address match falls into the else branch, so it
                                // is still added after the cap is reached.
                                if (token.symbol.lowercase()
                                        .contains(p0.toString().lowercase()) && list.size < 100
                                ) {
                                    list.add(
                                        Token(
                                            contractAddress = token.address,
                                            name = token.name,
                                            symbol = token.symbol,
                                            decimals = token.decimals,
                                            isSelect = false,
                                            logo = token.iconUrl,
                                            type = token.type
                                        )
                                    )
                                } else if (token.address.lowercase() == p0.toString().lowercase()) {
                                    list.add(
                                        Token(
                                            contractAddress = token.address,
                                            name = token.name,
                                            symbol = token.symbol,
                                            decimals = token.decimals,
                                            isSelect = false,
                                            logo = token.iconUrl,
                                            type = token.type
                                        )
                                    )
                                }
                            }
                            // Publishing the list through vm.searchTokens lets the observer above
                            // pass it to setSearchTokens, which restores the selection flags and
                            // refreshes the adapter.
                            vm.searchTokens.value = list

                            // The local path has no view model loader to set the container state,
                            // so it picks the empty or success state itself from the list it just
                            // published.
                            if (vm.searchTokens.value.isNullOrEmpty()) {
                                multiStateSearchTokens.show<SearchTokenEmptyState>()
                            } else {
                                multiStateSearchTokens.show<SuccessState>()
                            }


                        }
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })



        binding.tvCancel.onClick(1000L) {
            // Clearing the text already triggers the empty branch of onTextChanged. Cancel
            // additionally hides the keyboard.
            binding.etSearch.setText("")
            binding.nsv.visibility = View.VISIBLE
            binding.flSearch.visibility = View.GONE
            KeyBoardUtil.hintKeyBoard(this)
        }

        binding.ivDel.onClick(1000L) {
            binding.etSearch.setText("")
        }

        binding.tvCustom.onClick {
            startActivity(Intent(this, ManageCustomTokenActivity::class.java))
        }


    }

    override fun onResume() {
        super.onResume()
        // Both lists are reloaded on every resume, so changes made in ManageCustomTokenActivity
        // show up on return. The BSC contract list is fetched only when nothing is cached.
        getMyTokens()
        getHotTokens()
        if (App.instance.bscContractList.isEmpty()) {
            vm.getAllContract()
        }
    }

    /**
     * Calls notifyDataSetChanged once per matching hot entry; no call is made when the token is
     * not in the hot list.
     */
    fun checkHotToken(token: Token) {
        for (item in hotTokensList) {
            if (item.contractAddress == token.contractAddress) {
                item.isSelect = token.isSelect
                hotTokensAdapter.notifyDataSetChanged()
            }
        }
    }

    fun getMyTokens() {
        vm.getMyTokens(multiStateMyTokens)
    }

    fun getHotTokens() {
        vm.getHotTokens(multiStateHotTokens)
    }

    fun searchTokens() {
        // The query is trimmed before it is sent, although the empty check in onTextChanged runs
        // on the untrimmed text.
        vm.searchTokens(multiStateSearchTokens, binding.etSearch.text.toString().trim())
    }


}
