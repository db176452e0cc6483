package com.taltania.app.ui.compute

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityTaskDetailBinding
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign

/**
 * One task ("DATA" = its id) and its subscribe button. Subscribing personal-signs the task API's
 * message with the selected wallet, as TaskStartActivity does for the upload.
 */
class TaskDetailActivity : BaseActivity<TaskDetailViewModel>() {

    private val vm: TaskDetailViewModel by viewModels()
    private lateinit var binding: ActivityTaskDetailBinding
    private var taskId = 0

    override fun initViewBinding() {
        binding = ActivityTaskDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        taskId = intent.getIntExtra("DATA", 0)
        binding.srl.setOnRefreshListener { vm.getTaskDetail(taskId) }
        binding.btnSubscribe.onClick(1000) { confirmPwdDialog() }
        vm.getTaskDetail(taskId)
    }

    override fun observeViewModel() {
        observe(this, vm.taskBean, ::setTaskBean)
        observe(this, vm.success, ::setSuccess)
        observe(this, vm.errMsg, ::showErrorMsg)
    }

    private fun setTaskBean(task: TaskBean) {
        binding.srl.finishRefresh()
        binding.stvHead.setCenterString(task.name)
        ImageLoader.loadDefaultImage(this, task.image, binding.ivCover)
        binding.tvAmount.text = "${task.oortReward} OORT"
        binding.tvNft.text = "${task.nftReward} NFT"
        binding.tvDesc.text = task.description
        binding.tvDetail.text = task.taskDetails
        binding.tvTime.text = "${task.startDate} - ${task.endDate}"
        // A task already subscribed can't be subscribed again.
        binding.btnSubscribe.isEnabled = !task.hasSubscribe
        binding.btnSubscribe.text = getString(
            if (task.hasSubscribe) R.string.activity_task_detail_subscribed else R.string.activity_task_detail_subscribe
        )
        binding.btnSubscribe.setBackgroundColor(
            ContextCompat.getColor(this, if (task.hasSubscribe) R.color.app_theme_disabled else R.color.app_theme)
        )
    }

    private fun setSuccess(success: Boolean) {
        if (success) {
            ToastUtil.show(getString(R.string.fragment_buy_success), ToastUtil.ToastType.Success)
            vm.getTaskDetail(taskId)
        }
    }

    private fun showErrorMsg(msg: String) {
        binding.srl.finishRefresh(false)
        ToastUtil.show(msg)
    }

    fun confirmPwdDialog() {
        val dbWallet = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.WalletId.eq(App.getInstance().walletId)).unique()
        if (dbWallet == null) {
            ToastUtil.show(getString(R.string.fragment_buy_no_matching))
            return
        }
        WalletPasswordDialog.newInstance(ExportType.OORTCompute, object : CallbackListener<String> {
            override fun callback(data: String) {
                try {
                    val wallet = WalletManager.mustFindWalletById(App.getInstance().walletId)
                    val signature = EthereumSign.personalSign(
                        "Upload task picture".toByteArray(charset("UTF-8")), wallet.exportPrivateKey(data)
                    )
                    vm.subscribeTask(taskId, signature)
                } catch (e: TokenException) {
                    var msg = e.message.toString()
                    if (e.message == "password_incorrect") {
                        msg = getString(R.string.fragment_buy_wallet_invalid_password)
                    }
                    ToastUtil.show(msg)
                }
            }
        }, null, "${getString(R.string.fragment_buy_enter_password)}\n“${dbWallet.walletName}”").show(supportFragmentManager, "")
    }
}
