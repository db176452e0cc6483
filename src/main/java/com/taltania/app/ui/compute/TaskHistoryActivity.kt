/*
 * Shows a paged history of tasks. initViewBinding wires pull-to-refresh and load-more to
 * vm.getTask with the current page, and makes the first request for page 1 at its end.
 * observeViewModel routes the view model's list and error LiveData into setTaskList and
 * showErrorMsg, and both read page to tell a first page from an appended one. taskList is the same
 * object HistoryAdapter holds, so rows are changed in place and the adapter is told afterwards.
 */
package com.taltania.app.ui.compute

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.R
import com.taltania.app.bean.compute.TaskHistoryItem
import com.taltania.app.databinding.ActivityTaskHistoryBinding
import com.taltania.app.databinding.ItemHistoryTaskBinding
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

/**
 * The tasks the selected address has done, newest first, 10 a page.
 */
class TaskHistoryActivity : BaseActivity<TaskHistoryViewModel>() {

    private val vm: TaskHistoryViewModel by viewModels()
    private lateinit var binding: ActivityTaskHistoryBinding
    private lateinit var multiStateContainer: MultiStateContainer
    private val taskList = arrayListOf<TaskHistoryItem>()
    /**
     * The page last asked for: it is advanced before a load-more request and rolled back in
     * showErrorMsg when a later page fails.
     */
    private var page = 1

    override fun initViewBinding() {
        binding = ActivityTaskHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = HistoryAdapter(taskList)
        // The container wraps rv and is handed to every getTask call along with the page.
        multiStateContainer = MultiStatePage.bindMultiState(binding.rv)
        binding.srl.setOnRefreshListener {
            page = 1
            vm.getTask(page, multiStateContainer)
        }
        binding.srl.setOnLoadMoreListener {
            page++
            vm.getTask(page, multiStateContainer)
        }
        vm.getTask(page, multiStateContainer)
    }

    override fun observeViewModel() {
        observe(this, vm.taskList, ::setTaskList)
        observe(this, vm.errMsg, ::showErrorMsg)
    }

    private fun setTaskList(list: ArrayList<TaskHistoryItem>) {
        // Only a first page replaces the rows and clears the no-more-data flag, so a refresh after
        // the list reached its end lets load-more run again.
        if (page == 1) {
            taskList.clear()
            binding.srl.setNoMoreData(false)
        }
        taskList.addAll(list)
        // A full refresh is needed because the adapter reads the same taskList that was just
        // cleared or extended.
        binding.rv.adapter?.notifyDataSetChanged()
        binding.srl.finishRefresh()
        // A page with fewer than 10 rows is the last.
        if (list.size < 10) binding.srl.finishLoadMoreWithNoMoreData() else binding.srl.finishLoadMore()
    }

    private fun showErrorMsg(msg: String) {
        // Closes whichever indicator is running, marked as failed, chosen by the page that was
        // asked for.
        if (page == 1) binding.srl.finishRefresh(false) else binding.srl.finishLoadMore(false)
        // A failed later page is asked for again on the next load-more: page 3 fails, page returns
        // to 2, and the next load-more asks for 3 again.
        if (page > 1) page--
        ToastUtil.show(msg)
    }

    private class HistoryAdapter(private val list: ArrayList<TaskHistoryItem>) : RecyclerView.Adapter<HistoryAdapter.Holder>() {
        class Holder(val itemBinding: ItemHistoryTaskBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemHistoryTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            with(holder.itemBinding) {
                val context = root.context
                tvName.text = item.task.name
                // Rewards are shown as their raw values with a fixed unit suffix, with no number
                // formatting.
                tvAmount.text = "${item.task.oortReward} OORT"
                tvNft.text = "${item.task.nftReward} NFT"
                tvPerform.text = item.task.perform
                tvCompletedTime.text = item.updatedTime
                // approveStatus 0: the picture is uploaded and the on-chain proof is awaited; 1: done.
                tvStatus.text = context.getString(
                    if (item.approveStatus == 1) R.string.fragment_my_orders_completed else R.string.fragment_my_orders_verifying
                )
                ImageLoader.loadDefaultImage(context, item.afterImage ?: item.beforeImage, ivCover)
            }
        }
    }
}
