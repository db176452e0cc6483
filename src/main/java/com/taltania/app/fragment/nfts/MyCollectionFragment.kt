/*
 * Lists the tasks offered to the selected address as rows showing a name, an end date and an
 * image, loaded through MyCollectionViewModel. Only pull-to-refresh is wired, so every request
 * asks for page 1 and each reply replaces the whole list. taskList is the list the adapter reads,
 * and it is filled in place.
 */
package com.taltania.app.fragment.nfts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.databinding.FragmentRvBinding
import com.taltania.app.databinding.ItemMyCollectionBinding
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

/**
 * My collection: the NFTs of the tasks offered to the selected address.
 */
class MyCollectionFragment : BaseFragment<MyCollectionViewModel>() {

    private lateinit var binding: FragmentRvBinding
    private lateinit var vm: MyCollectionViewModel
    private lateinit var multiStateContainer: MultiStateContainer
    /**
     * Handed to the adapter once, so it must be cleared and refilled rather than replaced by a new
     * list.
     */
    private val taskList = arrayListOf<TaskBean>()
    /**
     * Stays at 1, because only refresh and the first load set or send it.
     */
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewBinding() {
        vm = ViewModelProvider(this)[MyCollectionViewModel::class.java]
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = MyCollectionAdapter(taskList)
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

    /**
     * Replaces the rows instead of appending, which matches only page 1 ever being requested.
     */
    private fun setTaskList(list: ArrayList<TaskBean>) {
        binding.srl.finishRefresh()
        taskList.clear()
        taskList.addAll(list)
        binding.rv.adapter?.notifyDataSetChanged()
    }

    /**
     * Marks the refresh as failed and keeps the rows from the last good reply.
     */
    private fun showErrorMsg(msg: String) {
        binding.srl.finishRefresh(false)
        ToastUtil.show(msg)
    }

    /**
     * Binds rows from the list it is given and has no click handling.
     */
    private class MyCollectionAdapter(private val list: List<TaskBean>) : RecyclerView.Adapter<MyCollectionAdapter.Holder>() {
        class Holder(val itemBinding: ItemMyCollectionBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemMyCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            holder.itemBinding.tvName.text = item.name
            holder.itemBinding.tvCompletedTime.text = item.endDate
            ImageLoader.loadDefaultImage(holder.itemView.context, item.image, holder.itemBinding.ivNft)
        }
    }

    companion object {
        fun newInstance() = MyCollectionFragment()
    }
}
