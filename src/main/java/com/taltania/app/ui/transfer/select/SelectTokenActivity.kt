/*
 * Lets the user pick a token to transfer. initViewBinding sets up the list and its adapter, then
 * asks the view model for tokens using the "DATA" string extra. Updates arrive through
 * observeViewModel at setTokenBeanList. Tapping a token opens TransferActivity with that token's
 * id as "DATA".
 */
package com.taltania.app.ui.transfer.select

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.databinding.ActivitySelectTokenBinding
import com.taltania.app.fragment.home.HomeAdapter
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.transfer.TransferActivity
import com.task.utils.observe

class SelectTokenActivity : BaseActivity<SelectTokenViewModel>() {
    private val vm: SelectTokenViewModel by viewModels()
    private lateinit var binding: ActivitySelectTokenBinding
    private lateinit var adapter: HomeAdapter
    /**
     * The adapter holds this same list, so it is always changed in place and never replaced.
     */
    private var tokenList = ArrayList<TokenBean>()
    override fun observeViewModel() {
        observe(this, vm.tokenBeanList, ::setTokenBeanList)
    }

    fun setTokenBeanList(dataList: ArrayList<TokenBean>) {
        // Only tokens with showType 0 are kept. An empty or fully filtered input leaves the list
        // empty.
        tokenList.clear()
        var list = ArrayList<TokenBean>()
        dataList.forEach {
            if (it.showType == 0) {
                list.add(it)
            }
        }
        tokenList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun initViewBinding() {
        binding = ActivitySelectTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = HomeAdapter(this, tokenList)
        adapter.setOnItemClickListener(object : RecyclerItemListener<TokenBean> {
            override fun onItemSelected(item: TokenBean) {
                var intent = Intent(this@SelectTokenActivity, TransferActivity::class.java)
                intent.putExtra("DATA", item.id)
                startActivity(intent)
            }
        })
        binding.rv.adapter = adapter
        // The !! throws if the activity was started without the "DATA" extra.
        vm.getData(intent.getStringExtra("DATA")!!)
    }
}
