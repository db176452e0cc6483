/*
 * Loads one message by id through vm.getMessageDetail, first from the DATA extra (0 if absent) and
 * then from the previous and next links. setMessageDetail keeps the detail in messageDetail, which
 * the link handlers read for their target ids. It also fills the title, time and content, hides a
 * link whose id is null, and records the message in the ReadMsgBean table.
 */
package com.taltania.app.ui.notification.detail

import android.view.View
import androidx.activity.viewModels
import com.taltania.app.bean.message.MessageDetail
import com.taltania.app.bean.message.ReadMsgBean
import com.taltania.app.database.ReadMsgBeanDao
import com.taltania.app.databinding.ActivityNotificationDetailBinding
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.TimeUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage

/** One message (DATA: its Int id), with links to the previous and next ones; a shown message is stored as read. */
class NotificationDetailActivity : BaseActivity<NotificationDetailViewModel>() {
    private lateinit var binding: ActivityNotificationDetailBinding
    private val vm: NotificationDetailViewModel by viewModels()
    private lateinit var multiState: MultiStateContainer
    /**
     * null until the first detail arrives, so a link tapped before then does nothing.
     */
    private var messageDetail: MessageDetail? = null

    override fun observeViewModel() {
        observe(vm.messageDetail, ::setMessageDetail)
        observe(vm.errMsg) { ToastUtil.show(it) }
    }

    override fun initViewBinding() {
        binding = ActivityNotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        multiState = MultiStatePage.bindMultiState(binding.llContent)
        binding.llPrevious.onClick(1000L) { messageDetail?.back?.id?.let { vm.getMessageDetail(multiState, it) } }
        binding.llNext.onClick(1000L) { messageDetail?.forward?.id?.let { vm.getMessageDetail(multiState, it) } }
        vm.getMessageDetail(multiState, intent.getIntExtra("DATA", 0))
    }

    private fun setMessageDetail(detail: MessageDetail) {
        messageDetail = detail
        binding.tvTitle.text = detail.msgData.title
        binding.tvTime.text = TimeUtil.getStrTimeTen(detail.msgData.createTime, "yyyy-MM-dd HH:mm")
        binding.tvContent.text = detail.msgData.content
        binding.llPrevious.visibility = if (detail.back.id == null) View.GONE else View.VISIBLE
        binding.llNext.visibility = if (detail.forward.id == null) View.GONE else View.VISIBLE
        val dao = DaoHelper.getInstance().readMsgBeanDao
        // Querying by MsgId first keeps a message opened again from being inserted twice; unique()
        // gives null when no row matches.
        if (dao.queryBuilder().where(ReadMsgBeanDao.Properties.MsgId.eq(detail.msgData.id)).unique() == null) {
            // The null key lets greenDAO assign the row id on insert.
            dao.insert(ReadMsgBean(null, detail.msgData.id))
        }
    }
}
