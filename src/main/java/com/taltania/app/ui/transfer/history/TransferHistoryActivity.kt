/*
 * Shows the transfer history for one token's chain and offers three ways into a transfer: a direct
 * button, a QR scan and the address book. The token id from the launching intent is looked up in
 * the database to find its wallet's chain type, which onResume passes to the view model. The
 * observed list then refills the historyList that the adapter reads. Scan results arrive either
 * through the activity result contract or through an EventBus ScanCodeEvent of type 1, and both
 * open TransferActivity with the scanned text as ADDRESS. getHistoryList relies on initViewBinding
 * having already created the adapter.
 */
package com.taltania.app.ui.transfer.history

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.R
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityTransferHistoryBinding
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.scan.ScanActivity
import com.taltania.app.ui.transfer.TransferActivity
import com.taltania.app.utils.data.DaoHelper
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CameraScan
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferHistoryActivity : BaseActivity<TransferHistoryViewModel>() {
    private lateinit var binding: ActivityTransferHistoryBinding
    private var tokenBeanId: Long = 0L
    /**
     * The adapter holds this same list instance, so it is refilled in place rather than
     * reassigned.
     */
    private val historyList = arrayListOf<HistoryTransferBean>()
    private val vm: TransferHistoryViewModel by viewModels()
    private var chainType: String = ""
    private lateinit var adapter: TransferHistoryAdapter

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the result API requires. An empty result, from a missing intent or a failed
     * parse, opens nothing.
     */
    val launch: ActivityResultLauncher<Int> =
        registerForActivityResult(ResultContract()) { result ->
            if (result.isNotEmpty()) {
                val intent =
                    Intent(this@TransferHistoryActivity, TransferActivity::class.java).apply {
                        putExtra("DATA", tokenBeanId)
                        putExtra("ADDRESS", result)
                        putExtra("EVENT_PATH", "scan")
                    }
                startActivity(intent)
            }
        }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.tran)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun observeViewModel() {
        observe(vm.historyList, ::getHistoryList)
    }

    /**
     * Toggles the empty view against the list, then replaces the contents of historyList with
     * dataList. An empty dataList still clears any old rows before the adapter is notified.
     */
    fun getHistoryList(dataList: ArrayList<HistoryTransferBean>) {
        if (dataList.size == 0) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.rv.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.rv.visibility = View.VISIBLE
        }
        historyList.clear()
        historyList.addAll(dataList)
        adapter.notifyDataSetChanged()
    }

    override fun initViewBinding() {
        binding = ActivityTransferHistoryBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // Registered here and unregistered in onDestroy, so onScanCodeEvent receives events for
        // the whole lifetime of this activity.
        EventBus.getDefault().register(this)
        // Falls back to 0L when the extra is absent. The two queries below dereference their
        // unique() results directly, so they expect a matching token row and wallet row to exist.
        tokenBeanId = intent.getLongExtra("DATA", 0L)
        val tokenBean = DaoHelper.getInstance().tokenBeanDao.queryBuilder()
            .where(TokenBeanDao.Properties.Id.eq(tokenBeanId)).unique()
        chainType = DaoHelper.getInstance().walletBeanDao.queryBuilder()
            .where(WalletBeanDao.Properties.Id.eq(tokenBean.walletBeanId)).unique().chainType
        binding.slTransfer.onClick {
            val intent = Intent(this@TransferHistoryActivity, TransferActivity::class.java).apply {
                putExtra("DATA", tokenBeanId)
                putExtra("EVENT_PATH", "Transfer history")
            }
            startActivity(intent)
        }
        binding.slScan.onClick {
            // The input value is ignored by createIntent, which puts TYPE 1 on the scan intent in
            // every case.
            launch.launch(1)
        }
        binding.slBook.onClick {
            Intent(this@TransferHistoryActivity, AddressBookActivity::class.java).apply {
                putExtra("TYPE", 2)
                putExtra("DATA", tokenBeanId)
                startActivity(this)
            }
        }
        initRv()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list when the user returns from a transfer
        // screen.
        vm.getHistoryList(chainType)
    }

    fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = TransferHistoryAdapter(historyList).apply {
            setOnItemClickListener(object : RecyclerItemListener<HistoryTransferBean> {
                override fun onItemSelected(item: HistoryTransferBean) {
                    Intent(this@TransferHistoryActivity, TransferActivity::class.java).apply {
                        putExtra("DATA", tokenBeanId)
                        // Tapping a row opens a transfer prefilled with that entry's destination
                        // address.
                        putExtra("ADDRESS", item.to)
                        putExtra("EVENT_PATH", "Transfer history")
                        startActivity(this)
                    }
                }
            })
        }
        binding.rv.adapter = adapter
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanCodeEvent(event: ScanCodeEvent) {
        // Only type 1 events open a transfer; events of any other type are ignored here.
        if (event.type == 1) {
            val intent = Intent(this@TransferHistoryActivity, TransferActivity::class.java).apply {
                putExtra("DATA", tokenBeanId)
                putExtra("ADDRESS", event.code)
                putExtra("EVENT_PATH", "scan")
            }
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    class ResultContract : ActivityResultContract<Int, String>() {
        override fun createIntent(context: Context, type: Int): Intent {
            return Intent(context, ScanActivity::class.java).apply {
                putExtra("TYPE", 1)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String {
            intent?.let {
                // A null parse result also becomes an empty string, which the launcher callback
                // treats as no result.
                return CameraScan.parseScanResult(intent) ?: ""
            }
            return ""
        }
    }

    fun dip2px(dipValue: Int): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dip at a
        // density of 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (dipValue * scale + 0.5f).toInt()
    }
}
