/*
 * Pages through messages with pull-to-refresh and load-more, each calling vm.getMessageList with
 * the multi-state container and the page. Results reach setMessageList, which replaces messageList
 * on page 1 and appends to it otherwise; NotificationAdapter holds that same list. Errors reach
 * errMsg, which finishes the running indicator as failed. The first page is requested at the end
 * of initViewBinding.
 */
package com.taltania.app.ui.notification

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.bean.message.MessageList
import com.taltania.app.databinding.ActivityNotificationBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.ToastUtil
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

/** The message list, 20 a page (pull to refresh, scroll to load more); a row opens its detail. */
class NotificationActivity : BaseActivity<NotificationViewModel>() {
    private lateinit var binding: ActivityNotificationBinding
    private val vm: NotificationViewModel by viewModels()
    private lateinit var multiState: MultiStateContainer
    private lateinit var adapter: NotificationAdapter
    private val messageList = ArrayList<MessageList.Record>()
    private var page = 1

    override fun observeViewModel() {
        observe(vm.messageList, ::setMessageList)
        observe(vm.errMsg, ::errMsg)
    }

    override fun initViewBinding() {
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Logged once per creation of the screen, with no parameters.
        logEvent(AnalyticsEnum.notifications, Bundle())
        adapter = NotificationAdapter(this, messageList)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        multiState = MultiStatePage.bindMultiState(binding.rv)
        binding.srl.setOnRefreshListener {
            page = 1
            vm.getMessageList(multiState, page)
        }
        binding.srl.setOnLoadMoreListener {
            page++
            vm.getMessageList(multiState, page)
        }
        vm.getMessageList(multiState, page)
    }

    private fun setMessageList(list: ArrayList<MessageList.Record>) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // A short page ends paging: 20 rows keep load-more on, while 19 or 0 set no-more-data. A
        // later full page sets the flag back to false.
        binding.srl.setNoMoreData(list.size < 20)
        // Only page 1 replaces the rows; later pages append to what is shown.
        if (page == 1) messageList.clear()
        messageList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private fun errMsg(msg: String) {
        if (page == 1) {
            binding.srl.finishRefresh(false)
        } else {
            // The failed page is asked for again on the next load-more.
            page--
            binding.srl.finishLoadMore(false)
        }
        ToastUtil.show(msg)
    }
}
