/*
 * Shows saved address book entries in a right-hand list, filtered by the chain picked in a
 * left-hand list. Each load starts in onResume or on a chain click through vm.getAddressBookList,
 * and the observed result arrives in getAddressBookList. That method filters it by selectChainType
 * into addressBookList, the list the adapter holds. The TYPE extra sets the mode: 0 browses and
 * opens entries, 1 hands the picked address back through EventBus, and 2 starts a transfer. Any
 * non-zero TYPE locks the chain filter to the wallet's current chain.
 */
package com.taltania.app.ui.book

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.bean.book.AddressBookBean
import com.taltania.app.bean.wallet.ChainSelectBean
import com.taltania.app.databinding.ActivityAddressBookBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.TransferSelectAddressBookEvent
import com.taltania.app.fragment.home.ChainSelectAdapter
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.transfer.TransferActivity
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.greenrobot.eventbus.EventBus

class AddressBookActivity : BaseActivity<AddressBookViewModel>() {
    companion object {
        const val TYPE = "TYPE"
    }

    private val vm by viewModels<AddressBookViewModel>()

    private lateinit var binding: ActivityAddressBookBinding

    private lateinit var adapter: AddressBookListAdapter
    private lateinit var chainSelectAdapter: ChainSelectAdapter
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    private val addressBookList = arrayListOf<AddressBookBean>()
    private val chainList = arrayListOf<ChainSelectBean>()

    /**
     * The value "all" turns filtering off; any other value must equal a ChainSelectBean chainType
     * to match entries.
     */
    private var selectChainType = "all"

    override fun observeViewModel() {
        observe(vm.addressBookList, ::getAddressBookList)
    }

    /**
     * Rebuilds the shown list from the full result on each load. For example, with the "BSC"
     * filter, an entry whose chainType is "BSC" is kept. An entry with an empty chainType and an
     * address not starting with "mcp" counts as "Huygens", so it is dropped.
     */
    fun getAddressBookList(dataList: ArrayList<AddressBookBean>) {
        addressBookList.clear()
        if (selectChainType == "all") {
            addressBookList.addAll(dataList)
        } else {
            for (addressBookBean in dataList) {
                if (TextUtils.isEmpty(addressBookBean.chainType)) {
                    // Entries without a chain type are classified by their address prefix
                    val address = addressBookBean.address
                    // An indexOf result of 0 means the address begins with "mcp"; a later match or
                    // -1 gives "Huygens".
                    var tempChainType = if (address.indexOf("mcp") == 0) "MCP" else "Huygens"
                    if (tempChainType == selectChainType) {
                        addressBookList.add(addressBookBean)
                    }
                } else {
                    if (addressBookBean.chainType == selectChainType) {
                        addressBookList.add(addressBookBean)
                    }
                }
            }
        }
        // A whole-list refresh is used because every load replaces the contents entirely.
        adapter.notifyDataSetChanged()

        // Swaps the list for the empty placeholder when the filter leaves nothing to show.
        if (addressBookList.size == 0) {
            binding.rlEmpty.visibility = View.VISIBLE
            binding.rvRight.visibility = View.GONE
        } else {
            binding.rlEmpty.visibility = View.GONE
            binding.rvRight.visibility = View.VISIBLE
        }
    }

    override fun initViewBinding() {

        binding = ActivityAddressBookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(AnalyticsEnum.address_book, Bundle())

        binding.stvHead.setLeftImageViewClickListener {
            finish()
        }

        binding.btnAdd.onClick(1000) {
            val intent = Intent(this, AddBookActivity::class.java)
            // The current chain is passed only when a specific chain is selected, never for "all".
            if (selectChainType != "all") {
                intent.putExtra("CHAIN_SELECT", selectChainType)
            }
            startActivity(intent)
        }

        initChainList()

        initAddressList()
    }

    /**
     * Builds five fixed chain entries in display order, with "all" selected unless a transfer mode
     * overrides it.
     */
    fun initChainList() {
        val idChainSelectBean = ChainSelectBean()
        idChainSelectBean.chainType = "all"
        idChainSelectBean.isSelect = true
        val huygensChainSelectBean = ChainSelectBean()
        huygensChainSelectBean.chainType = "Huygens"
        val bscChainSelectBean = ChainSelectBean()
        bscChainSelectBean.chainType = "BSC"
        val ascraeusChainSelectBean = ChainSelectBean()
        ascraeusChainSelectBean.chainType = "Ascraeus"
        val olympusChainSelectBean = ChainSelectBean()
        olympusChainSelectBean.chainType = "Mainnet"

        // When opened for a transfer, preselect the current wallet chain
        val isTransferSelect = intent.getIntExtra(TYPE, 0)
        // Applies to any non-zero TYPE. If the wallet chain matches none of the four names, no
        // entry stays selected, yet selectChainType remains "all".
        if (isTransferSelect != 0) {
            idChainSelectBean.isSelect = false
            if (App.instance.chainType == "BSC") {
                bscChainSelectBean.isSelect = true
                selectChainType = "BSC"
            } else if (App.instance.chainType == "Huygens") {
                huygensChainSelectBean.isSelect = true
                selectChainType = "Huygens"
            } else if (App.instance.chainType == "Ascraeus") {
                ascraeusChainSelectBean.isSelect = true
                selectChainType = "Ascraeus"
            } else if (App.instance.chainType == "Mainnet") {
                olympusChainSelectBean.isSelect = true
                selectChainType = "Mainnet"
            }
        }

        chainList.add(idChainSelectBean)
        chainList.add(huygensChainSelectBean)
        chainList.add(bscChainSelectBean)
        chainList.add(ascraeusChainSelectBean)
        chainList.add(olympusChainSelectBean)

        binding.rvLeft.layoutManager = LinearLayoutManager(this)
        chainSelectAdapter = ChainSelectAdapter(chainList)
        chainSelectAdapter.setOnItemClickListener(object : RecyclerItemListener<ChainSelectBean> {
            override fun onItemSelected(chainSelectBean: ChainSelectBean) {
                val isTransferSelect = intent.getIntExtra(TYPE, 0)
                // In transfer modes clicks are ignored, so the preselected chain cannot be
                // changed.
                if (isTransferSelect == 0) {
                    for (bean in chainList) {
                        bean.isSelect = false
                    }
                    chainSelectBean.isSelect = true
                    chainSelectAdapter.notifyDataSetChanged()
                    selectChainType = chainSelectBean.chainType
                    // Reloads from storage instead of refiltering cached data; the result comes
                    // back through getAddressBookList.
                    vm.getAddressBookList()
                }
            }
        })
        binding.rvLeft.adapter = chainSelectAdapter
    }

    fun initAddressList() {
        binding.rvRight.layoutManager = LinearLayoutManager(this)

        adapter = AddressBookListAdapter(addressBookList)
        adapter.setOnItemClickListener(object : RecyclerItemListener<AddressBookBean> {
            override fun onItemSelected(addressBookBean: AddressBookBean) {
                val isTransferSelect = intent.getIntExtra(TYPE, 0)
                // Mode 1 posts the address and closes. Mode 2 opens TransferActivity, forwarding
                // the caller's DATA long with a default of 0, and closes.
                if (isTransferSelect == 1) {
                    EventBus.getDefault().post(TransferSelectAddressBookEvent(addressBookBean.address))
                    finish()
                } else if (isTransferSelect == 2) {
                    val tIntent = Intent(
                        this@AddressBookActivity,
                        TransferActivity::class.java
                    )
                    tIntent.putExtra("ADDRESS", addressBookBean.address)
                    tIntent.putExtra("DATA", intent.getLongExtra("DATA", 0))
                    tIntent.putExtra("EVENT_PATH", "Transfer history")
                    startActivity(tIntent)
                    finish()
                } else {
                    // Browse mode sends the whole entry to AddBookActivity as JSON under DATA.
                    val intent = Intent(this@AddressBookActivity, AddBookActivity::class.java)
                    val json = Gson().toJson(addressBookBean)
                    intent.putExtra("DATA", json)
                    startActivity(intent)
                }
            }
        })
        binding.rvRight.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so edits made in AddBookActivity show up when this screen
        // returns.
        vm.getAddressBookList()
    }

    /**
     * Converts dip to pixels, rounding to nearest. For example, 10 dip at density 2.75 gives 27.5
     * + 0.5 = 28.0, which becomes 28.
     */
    fun dip2px(dipValue: Int): Int {
        val scale: Float = resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
