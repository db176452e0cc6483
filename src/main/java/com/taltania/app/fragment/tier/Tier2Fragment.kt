package com.taltania.app.fragment.tier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.databinding.FragmentTier2Binding
import com.taltania.app.databinding.ItemTier2Binding
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

/**
 * Tier 2 NFT rewards: the NFT of each active task.
 */
class Tier2Fragment : BaseFragment<Task2ViewModel>() {

    private lateinit var binding: FragmentTier2Binding
    private lateinit var vm: Task2ViewModel
    private lateinit var multiStateContainer: MultiStateContainer
    private val taskList = arrayListOf<TaskBean>()
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTier2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewBinding() {
        vm = ViewModelProvider(this)[Task2ViewModel::class.java]
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = Tier2Adapter(taskList)
        multiStateContainer = MultiStatePage.bindMultiState(binding.rv)
        binding.srl.setOnRefreshListener {
            page = 1
            vm.getTask(page, multiStateContainer)
        }
        vm.getTask(page, multiStateContainer)
    }

    override fun observeViewModel() {
        observe(vm.taskList, ::setTaskList)
        observe(vm.errMsg, ::showErrorMsg)
    }

    private fun setTaskList(list: ArrayList<TaskBean>) {
        binding.srl.finishRefresh()
        taskList.clear()
        taskList.addAll(list)
        binding.rv.adapter?.notifyDataSetChanged()
    }

    private fun showErrorMsg(msg: String) {
        binding.srl.finishRefresh(false)
        ToastUtil.show(msg)
    }

    private class Tier2Adapter(private val list: List<TaskBean>) : RecyclerView.Adapter<Tier2Adapter.Holder>() {
        class Holder(val itemBinding: ItemTier2Binding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemTier2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            holder.itemBinding.tvName.text = item.name
            holder.itemBinding.tvCompletedTime.text = item.endDate
            ImageLoader.loadDefaultImage(holder.itemView.context, item.image, holder.itemBinding.ivNft)
        }
    }

    companion object {
        fun newInstance() = Tier2Fragment()
    }
}
