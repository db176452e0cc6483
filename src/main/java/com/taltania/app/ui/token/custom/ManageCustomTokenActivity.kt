/*
 * Shows the current wallet's hand-added tokens in a list where each tap toggles whether that token
 * is shown. On every resume it asks the view model to load the tokens, and the observed myTokens
 * LiveData comes back through setMyTokens, which refills the list the adapter already holds. A tap
 * sends the token to optMyToken to flip its stored flag and also flips the on-screen check at
 * once. The add button opens AddCustomTokenActivity, and the list reloads on return because
 * onResume runs again.
 */
package com.taltania.app.ui.token.custom

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.bean.token.Token
import com.taltania.app.databinding.ActivityManageCustomTokenBinding
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

class ManageCustomTokenActivity : BaseActivity<ManageCustomTokenViewModel>() {

    private lateinit var binding: ActivityManageCustomTokenBinding

    private val vm: ManageCustomTokenViewModel by viewModels()
    private lateinit var myTokensAdapter: ManageCustomTokenAdapter
    private lateinit var multiStateMyTokens: MultiStateContainer
    /**
     * The adapter keeps this same list object, so it is refilled in place and never reassigned.
     */
    private var myTokensList = ArrayList<Token>()


    override fun initViewBinding() {
        binding = ActivityManageCustomTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvMyToken.layoutManager = LinearLayoutManager(this)
        myTokensAdapter = ManageCustomTokenAdapter(this, myTokensList)
        myTokensAdapter.setOnItemClickListener(object : RecyclerItemListener<Token> {
            override fun onItemSelected(item: Token) {
                vm.optMyToken(item)
                // optMyToken writes in a coroutine, so the local flag is flipped now and the row
                // redraws without a new query.
                item.isSelect = !item.isSelect
                myTokensAdapter.notifyDataSetChanged()
            }
        })
        binding.rvMyToken.adapter = myTokensAdapter
        // getMyTokens passes this container to the view model, so it must be bound before the
        // first onResume.
        multiStateMyTokens = MultiStatePage.bindMultiState(binding.rvMyToken)

        // Clicks within 1000 ms of the last handled one are ignored.
        binding.btnAdd.onClick(1000L) {
            startActivity(Intent(this, AddCustomTokenActivity::class.java))
        }
    }

    override fun observeViewModel() {
        observe(vm.myTokens, ::setMyTokens)
    }

    fun getMyTokens() {
        vm.getMyTokens(multiStateMyTokens)
    }

    fun setMyTokens(dataList: List<Token>) {
        myTokensList.clear()
        myTokensList.addAll(dataList)
        myTokensAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        getMyTokens()
    }

}
