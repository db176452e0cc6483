/*
 * Drives the compute tab from ComputeViewModel. initViewBinding sets up the list, refresh and
 * links and starts the first loads, and observeViewModel sends each LiveData to a handler.
 * observeViewModel reads vm, so initViewBinding must run first. Opening a task goes through the
 * ViewModel in steps: a tap stores selectTaskId and asks for the profile, the profile or the
 * empty-address signal asks for the detail, and the TaskBean that comes back picks the activity.
 */
package com.taltania.app.fragment.compute

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.bean.compute.account.AccountProfile
import com.taltania.app.bean.compute.resp.PlatformTotal
import com.taltania.app.databinding.FragmentComputeBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.ui.base.listeners.RecyclerItemClickBtnListener
import com.taltania.app.ui.compute.NFTListActivity
import com.taltania.app.ui.compute.TaskDetailActivity
import com.taltania.app.ui.compute.TaskHistoryActivity
import com.taltania.app.ui.compute.TaskStartActivity
import com.taltania.app.utils.ToastUtil
import com.taltania.app.view.bottomsheet.NFTICONDialog
import com.taltania.app.view.bottomsheet.WhatIsOORTDialog
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

/**
 * The compute tab: platform totals and the active tasks. A task's button loads the account profile
 * (found or not) and then the task's detail: a subscribed, unfinished task starts
 * (TaskStartActivity), any other opens its detail (TaskDetailActivity) to subscribe.
 */
class ComputeFragment : BaseFragment<ComputeViewModel>() {

    private lateinit var binding: FragmentComputeBinding
    private lateinit var vm: ComputeViewModel
    private lateinit var multiStateContainer: MultiStateContainer
    private lateinit var mAdapter: TaskListAdapter
    /**
     * Created here and passed to the adapter by reference. setTaskList clears and refills it
     * instead of replacing it, so the adapter keeps reading the same list.
     */
    private val taskList = arrayListOf<TaskBean>()
    /**
     * One instance for the fragment's whole life. LoadingDialog ignores a repeated show or
     * dismiss, so setLoading can safely get the same value twice in a row.
     */
    private val loadingDialog = LoadingDialog.newInstance()
    /**
     * Set on a task tap and read when the profile or the empty-address answer arrives. It is 0
     * before the first tap.
     */
    private var selectTaskId = 0

    companion object {
        fun newInstance() = ComputeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentComputeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        observe(vm.taskList, ::setTaskList)
        observe(vm.platformTotal, ::setPlatformTotal)
        observe(vm.accountProfile, ::setAccountProfile)
        observe(vm.taskBean, ::setTaskBean)
        observe(vm.isEmptyAddress, ::setEmptyAddress)
        observe(vm.loading, ::setLoading)
        observe(vm.errMsg, ::showErrorMsg)
    }

    private fun setTaskList(list: ArrayList<TaskBean>) {
        // Also runs for the first load, which isn't started by a pull.
        binding.srl.finishRefresh()
        taskList.clear()
        taskList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    private fun setPlatformTotal(total: PlatformTotal) {
        // The totals go through the string template without formatting, so a totalReward of 12.5
        // shows as "12.5 OORT".
        binding.tvTotalEarnings.text = "${total.totalReward} OORT"
        binding.tvTotalStaked.text = "${total.totalPledge} OORT"
    }

    /** The profile is loaded before a task is opened; the task's detail follows it. */
    private fun setAccountProfile(profile: AccountProfile) {
        // The profile itself isn't used here. Only its arrival matters, because it moves the
        // task-opening chain on.
        vm.getTaskDetail(selectTaskId)
    }

    private fun setEmptyAddress(empty: Boolean) {
        // An account without an address also goes on to the detail, so the task opens either way.
        // A false value does nothing.
        if (empty) vm.getTaskDetail(selectTaskId)
    }

    private fun setTaskBean(task: TaskBean) {
        // For example, hasSubscribe true with hasFinish false starts the task and passes the whole
        // bean as JSON. A finished task, or one not subscribed, opens the detail with only its id
        // under "DATA".
        val intent = if (task.hasSubscribe && !task.hasFinish) {
            Intent(context, TaskStartActivity::class.java).putExtra("task", Gson().toJson(task))
        } else {
            Intent(context, TaskDetailActivity::class.java).putExtra("DATA", task.id)
        }
        startActivity(intent)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) loadingDialog.show(childFragmentManager, "") else loadingDialog.dismiss()
    }

    private fun showErrorMsg(msg: String) {
        // Marks the refresh as failed so the spinner stops even though no list arrives.
        binding.srl.finishRefresh(false)
        ToastUtil.show(msg)
    }

    override fun initViewBinding() {
        vm = ViewModelProvider(this)[ComputeViewModel::class.java]
        binding.rv.layoutManager = LinearLayoutManager(context)
        mAdapter = TaskListAdapter(requireContext(), taskList)
        mAdapter.setOnItemClickListener(object : RecyclerItemClickBtnListener<TaskBean> {
            override fun onItemSelected(item: TaskBean, type: String) {
                // The adapter reports which part of the row was tapped as a string type. Any type
                // other than "task" or "nft" is ignored.
                if (type == "task") {
                    selectTaskId = item.id
                    vm.loadAccountProfile()
                } else if (type == "nft") {
                    NFTICONDialog(item).show(childFragmentManager, "")
                }
            }
        })
        binding.rv.adapter = mAdapter
        // The container is handed to getTaskList on every load, so it has to exist before the
        // first load below.
        multiStateContainer = MultiStatePage.bindMultiState(binding.rv)
        binding.srl.setOnRefreshListener {
            vm.getTaskList(multiStateContainer)
            vm.loadPlatformTotal()
        }
        binding.tvHistory.onClick(1000) { startActivity(Intent(context, TaskHistoryActivity::class.java)) }
        binding.ivNftCollection.onClick(1000) { startActivity(Intent(context, NFTListActivity::class.java)) }
        binding.llReadMore.onClick(1000) { WhatIsOORTDialog().show(childFragmentManager, "") }
        // The first load runs as soon as everything is set up. The same two calls run again on
        // each pull-to-refresh.
        vm.getTaskList(multiStateContainer)
        vm.loadPlatformTotal()
    }
}
