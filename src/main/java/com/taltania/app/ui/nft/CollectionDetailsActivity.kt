/*
 * Shows an NFT collection's header (icon, symbol, item and owner counts) above a paged,
 * pull-to-refresh list of its items. The collection arrives as JSON in the "DATA" extra;
 * initViewBinding parses it, fills the header and wires the adapter plus the refresh and load-more
 * listeners, which set page and call getData. The view model answers through nftList or errMsg:
 * getNFTList sorts each page and then replaces or extends allNftList, and errMsg ends the spinner
 * and rolls page back. Items with incomplete metadata are then filled in from IPFS one by one,
 * refreshing only their own row.
 */
package com.taltania.app.ui.nft

import android.content.Intent
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltania.app.App
import com.taltania.app.bean.nft.AttributesItem
import com.taltania.app.bean.nft.ContractItemBean
import com.taltania.app.bean.nft.NFTIPFSInfo
import com.taltania.app.bean.nft.Record
import com.taltania.app.databinding.ActivityCollectionDetailsBinding
import com.taltania.app.dialog.NFTDetailDescDialog
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.taltania.app.view.footer.MyClassicsFooter
import com.google.gson.Gson
import com.task.utils.observe
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import java.math.BigDecimal
import java.math.BigInteger

class CollectionDetailsActivity : BaseActivity<CollectionDetailsViewModel>() {
    private lateinit var binding: ActivityCollectionDetailsBinding

    private val vm: CollectionDetailsViewModel by viewModels()
    /**
     * The same list instance is handed to the adapter, so rows change only by mutating this list
     * and then calling a notify method.
     */
    private val allNftList = java.util.ArrayList<Record>()
    private var contractAddress = ""
    /**
     * One-based; the load-more listener increments it before the request, and errMsg undoes that
     * on failure.
     */
    private var page = 1
    lateinit var adapter: CollectionDetailNFTAdapter
    private lateinit var multiState: MultiStateContainer
    override fun observeViewModel() {
        observe(this, vm.nftList) {
            if (this == null) return@observe
            getNFTList(it)
        }
        observe(this, vm.errMsg) {
            if (this == null) return@observe
            errMsg(it)
        }
    }

    fun errMsg(msg: String) {
        if (page == 1) {
            binding.srl.finishRefresh(false)
        } else {
            // Undoes the page++ from the load-more listener, so the next load-more asks for the
            // same page again.
            page--
            binding.srl.finishLoadMore(false)
        }
        ToastUtil.show(msg)
    }

    fun getNFTList(datas: java.util.ArrayList<Record>) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // An empty page ends loading with no more data; on page 1 it also empties the list,
        // because allNftList is still cleared below.
        if (datas.size == 0) {
            if (page == 1) {
                binding.srl.finishRefreshWithNoMoreData()
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }
        }
        // Named items first, sorted by name; unnamed items last
        datas.sortWith { o1, o2 ->
            if (o1.name.isNullOrEmpty() && o2.name.isNullOrEmpty()) return@sortWith 0
            if (o1.name.isNullOrEmpty() && !o2.name.isNullOrEmpty()) return@sortWith 1
            if (!o1.name.isNullOrEmpty() && o2.name.isNullOrEmpty()) return@sortWith -1
            // Both names are non-empty here; compareTo is case-sensitive, so "Zed" sorts before
            // "ant".
            o1.name.compareTo(o2.name)
        }
        // Read before addAll, so later pages start after the rows already shown: with 20 rows
        // loaded, index 3 of page 2 maps to adapter position 23.
        val offset = if (page == 1) 0 else allNftList.size
        datas.forEachIndexed { index, it ->
            // Resolve the IPFS cid for items whose metadata is incomplete
            var cid: String? = ""
            if (it.cid.isNullOrEmpty()) {
                var image = it.image
                if (!it.avatar.isNullOrEmpty()) {
                    image = it.avatar
                }
                if (image.indexOf("ipfs://") == 0) {
                    // Only looked up when name or description is missing; complete items make no
                    // request.
                    if (it.name.isNullOrEmpty() || it.description.isNullOrEmpty()) {
                        cid = image.substring(7)
                    } else if (it.image.isNullOrEmpty() && it.avatar.isNullOrEmpty()) {
                        cid = image.substring(7)
                    }
                }
            } else {
                // With a stored cid, the lookup runs if name or description is missing or both
                // images are empty.
                if (it.name.isNullOrEmpty() || it.description.isNullOrEmpty() || (it.image.isNullOrEmpty() && it.avatar.isNullOrEmpty())) {
                    cid = it.cid
                }
            }
            if (!cid.isNullOrEmpty()) {
                // The callback overwrites name, description, both images and attributes with the
                // IPFS values, even ones that were already set.
                vm.getNftInfo(cid, object : CallbackListener<NFTIPFSInfo> {
                    override fun callback(info: NFTIPFSInfo) {
                        it.avatar = info.avatar
                        it.image = info.image
                        it.name = info.name
                        it.description = info.description
                        val attrList = ArrayList<AttributesItem>()
                        for (attr in info.attributes) {
                            attrList.add(AttributesItem(attr.trait_type, attr.value))
                        }
                        it.attributes = attrList
                        adapter.notifyItemChanged(offset + index)
                    }
                })
            }
        }
        // A refresh replaces the list; any other page is appended.
        if (page == 1) {
            allNftList.clear()
        }
        allNftList.addAll(datas)
        adapter.notifyDataSetChanged()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

    }

    override fun initViewBinding() {
        binding = ActivityCollectionDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val data = intent.getStringExtra("DATA")
        val nftBean: ContractItemBean = Gson().fromJson(data, ContractItemBean::class.java)
        contractAddress = nftBean.contractAddress
        initTopInfo(nftBean)
        //normal 列表
        adapter = CollectionDetailNFTAdapter(this, allNftList)
        adapter.setOnItemClickListener(object : RecyclerItemListener<Record> {
            override fun onItemSelected(item: Record) {
                startActivity(Intent(
                    this@CollectionDetailsActivity,
                    CollectionItemActivity::class.java
                ).apply {
                    // The whole Record is passed on as JSON under the same "DATA" key used to
                    // start this screen.
                    putExtra(
                        "DATA",
                        Gson().toJson(item)
                    )
                })
            }
        })
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.srl.setOnRefreshListener {
            // Pull-to-refresh always restarts from the first page.
            page = 1
            getData()
        }
        binding.srl.setOnLoadMoreListener {
            page++
            getData()
        }
        /*最后一页*/
        val footer = MyClassicsFooter(this)
        footer.setLoadText("You’ve reached the bottom.")
        binding.srl.setRefreshFooter(footer)
        multiState = MultiStatePage.bindMultiState(binding.rv)
        // The loading state shows first; the same container is passed to vm.getNFTList on every
        // load.
        multiState.show<CustomLoadState>()
    }

    fun initTopInfo(nftBean: ContractItemBean) {
        ImageLoader.loadIconNFT(
            this,
            App.getInstance().chainType,
            nftBean.contractAddress,
            binding.ivNftSymbol
        )
        // Without a symbol, the contract address is shown instead.
        if (TextUtils.isEmpty(nftBean.symbol)) {
            binding.tvSymbol.text = nftBean.contractAddress
        } else {
            binding.tvSymbol.text = nftBean.symbol
        }
        // Null or empty counts show "-"; other values are shortened by formatK.
        binding.tvItems.text = if (nftBean.items.isNullOrEmpty()) "-" else formatK(nftBean.items)
        binding.tvOwners.text = if (nftBean.owners.isNullOrEmpty()) "-" else formatK(nftBean.owners)
    }

    /**
     * Picks the first power of 1000 the value is below, divides by the one beneath it and keeps
     * one decimal, rounding half up: "999" is returned unchanged, "1500" gives "1.5 K", "2345678"
     * gives "2.3 M". Rounding can reach the next unit's size: "999950" gives "1000.0 K". Values of
     * 10^27 or more give "999 Y+". The text must be an integer, because BigInteger throws
     * NumberFormatException on decimals or other characters.
     */
    fun formatK(num: String): String {
        if (num.isEmpty()) return "-"
        var bNum = BigDecimal(num)
        if(BigInteger(num) < BigInteger("1000")){
            return num
        }
        if (BigInteger(num) < BigInteger("1000000")) {
            return "${bNum.divide(BigDecimal("1000"), 1, BigDecimal.ROUND_HALF_UP)} K"
        }
        if (BigInteger(num) < BigInteger("1000000000")) {
            return "${bNum.divide(BigDecimal("1000000"), 1, BigDecimal.ROUND_HALF_UP)} M"
        }
        if (BigInteger(num) < BigInteger("1000000000000")) {
            return "${bNum.divide(BigDecimal("1000000000"), 1, BigDecimal.ROUND_HALF_UP)} G"
        }
        if (BigInteger(num) < BigInteger("1000000000000000")) {
            return "${bNum.divide(BigDecimal("1000000000000"), 1, BigDecimal.ROUND_HALF_UP)} T"
        }
        if (BigInteger(num) < BigInteger("1000000000000000000")) {
            return "${bNum.divide(BigDecimal("1000000000000000"), 1, BigDecimal.ROUND_HALF_UP)} P"
        }
        if (BigInteger(num) < BigInteger("1000000000000000000000")) {
            return "${bNum.divide(BigDecimal("1000000000000000000"), 1, BigDecimal.ROUND_HALF_UP)} E"
        }
        if (BigInteger(num) < BigInteger("1000000000000000000000000")) {
            return "${bNum.divide(BigDecimal("1000000000000000000000"), 1, BigDecimal.ROUND_HALF_UP)} Z"
        }
        if (BigInteger(num) < BigInteger("1000000000000000000000000000")) {
            return "${bNum.divide(BigDecimal("1000000000000000000000000"), 1, BigDecimal.ROUND_HALF_UP)} Y"
        }
        return "999 Y+"
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, and reloads the list from page 1.
        page = 1
        getData()
    }

    /**
     * Always requests the current value of page, so callers set page before calling.
     */
    fun getData() {
        vm.getNFTList(page, contractAddress, multiState)
    }

    fun openDetail(title: String, content: String) {
        // The callback ignores what it receives; the dialog only shows the title and content.
        val dialog = NFTDetailDescDialog.newInstance(object : CallbackListener<String> {
            override fun callback(data: String) {
            }
        })
        dialog.setData(title, content)
        dialog.show(supportFragmentManager, "")
    }


}
