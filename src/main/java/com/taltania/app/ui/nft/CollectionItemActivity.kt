/*
 * Shows one NFT record, received as JSON in the "DATA" extra: its title, a collapsible
 * description, its image and a two-column grid of its attributes. The title falls back to symbol
 * plus token id when the name is empty or only repeats the id. When the balance is above one,
 * three copies of the image are shown instead of a single view. The sell button opens the record's
 * dApp URL in the provider web screen. The send button looks up the current wallet's tokens in the
 * local database and passes the record to the transfer screen.
 */
package com.taltania.app.ui.nft

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.taltania.app.App
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.nft.AttributesItem
import com.taltania.app.bean.nft.Record
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityCollectionItemBinding
import com.taltania.app.dialog.NFTDetailDescDialog
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.data.DaoHelper
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import java.math.BigInteger

class CollectionItemActivity : BaseActivity<CollectionItemViewModel>() {
    private val vm: CollectionItemViewModel by viewModels()
    private lateinit var mBinding: ActivityCollectionItemBinding
    private lateinit var adapter: CollectionItemPropertiesAdapter

    override fun observeViewModel() {

    }

    override fun initViewBinding() {
        mBinding = ActivityCollectionItemBinding.inflate(layoutInflater)
        setContentView(mBinding.getRoot())

        val data = intent.getStringExtra("DATA")
        val record = Gson().fromJson(data, Record::class.java)

        // Example: a name of "7" with tokenId "7" and symbol "ABC" gives "ABC #7", because a name
        // equal to the id adds nothing.
        var title = if (record.name.isNullOrEmpty() || record.name == record.tokenId) {
            record.symbol + " #" + record.tokenId
        } else {
            record.name
        }
        mBinding.tvName.setText(title)

        mBinding.tvTokenId.setText(record.description)
        mBinding.tvTokenId.setMaxShowLines(1)
        mBinding.tvTokenId.setMyText(record.description)
        // The listener opens the detail dialog with the same title and the full, untruncated
        // description.
        mBinding.tvTokenId.setOnAllSpanClickListener {
            openDetail(title.toString(), record.description.toString())
        }
        // Prefer the avatar, then the image, then an IPFS link built from the cid
        var imageUrl = record.image
        // If avatar, image and cid are all empty, the result is whatever image holds, which may be
        // null or empty.
        imageUrl = if (!record.avatar.isNullOrEmpty()) record.avatar
        else if (record.image.isNullOrEmpty() && !record.cid.isNullOrEmpty()) "ipfs://" + record.cid else record.image

        // BigInteger needs a decimal string, so a null or non-numeric balance throws here. A
        // balance of "2" shows the three-copy stack, while "1" or "0" shows the single view.
        if (BigInteger(record.balance) > BigInteger.ONE) {
            mBinding.flIcon.visibility = View.VISIBLE
            mBinding.ivIcon.visibility = View.GONE
            ImageLoader.loadNFTImage(this@CollectionItemActivity, imageUrl, mBinding.ivIcon1, 6, 1)
            ImageLoader.loadNFTImage(this@CollectionItemActivity, imageUrl, mBinding.ivIcon2, 6, 1)
            ImageLoader.loadNFTImage(this@CollectionItemActivity, imageUrl, mBinding.ivIcon3, 6, 1)
        } else {
            mBinding.flIcon.visibility = View.GONE
            mBinding.ivIcon.visibility = View.VISIBLE
            ImageLoader.loadNFTImage(this@CollectionItemActivity, imageUrl, mBinding.ivIcon, 6, 1)
        }

        var layoutManager = GridLayoutManager(this@CollectionItemActivity, 2)
        mBinding.rv.layoutManager = (layoutManager)
        // Gson builds List fields as ArrayList, which the adapter constructor takes; an empty list
        // shows the no-properties text below instead of the grid.
        var list = record.attributes as ArrayList<AttributesItem>
        adapter = CollectionItemPropertiesAdapter(this@CollectionItemActivity, list)
        adapter.setOnItemClickListener(object : RecyclerItemListener<AttributesItem> {
            override fun onItemSelected(item: AttributesItem) {

            }
        })
        mBinding.rv.adapter = adapter
        if (list.size == 0) {
            mBinding.tvNoProperties.visibility = View.VISIBLE
            mBinding.rv.visibility = View.GONE
        } else {
            mBinding.tvNoProperties.visibility = View.GONE
            mBinding.rv.visibility = View.VISIBLE
        }

        // The 1000 argument throttles repeated taps, so quick double taps do not open several web
        // screens.
        mBinding.btnSell.onClick(1000) {
            var url = record.dappUrl
            if (url.indexOf("http") != 0){
                url = "https://$url"
            }
            var iconUrl = ""
            val uri = Uri.parse(url)
            if (uri != null) {
                // The icon address is built from the same scheme and host, with "/favicon.ico" as
                // the path.
                iconUrl = uri.getScheme() + "://" + uri.host + "/favicon.ico"
            }
            // The four lists are left empty and -1 fills the numeric slot, while the URL fills
            // three string fields.
            val dAppBean = DAppBean(ArrayList(), ArrayList(), ArrayList(), ArrayList(),
                url, -1, iconUrl, url, url)
            val intent = Intent(this@CollectionItemActivity, ProviderWebActivity::class.java)
            intent.putExtra("DATA", Gson().toJson(dAppBean))
            startActivity(intent)
        }

        mBinding.btnSend.onClick(1000) {

            // unique() gives the single wallet matching the current walletId, and its id is read
            // right after.
            val walletBean = DaoHelper.getInstance().getWalletBeanDao().queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(App.instance.walletId))
                .unique()

            var list = DaoHelper.getInstance().getTokenBeanDao().queryBuilder()
                .where(TokenBeanDao.Properties.WalletBeanId.eq(walletBean.id))
                .list()
            // Only tokens whose contractAddress is "main" start the transfer screen, with the
            // token's id and the record JSON. Each such match starts its own activity.
            for (tokenBean: TokenBean in list){
                if (tokenBean.contractAddress == "main"){
                    val intent = Intent(this@CollectionItemActivity, NFTTransferActivity::class.java)
                    intent.putExtra("DATA", tokenBean.id)
                    intent.putExtra("JSON", Gson().toJson(record))
                    startActivity(intent)
                }
            }

        }

    }

    /**
     * The dialog's callback ignores its result, and the empty tag passes through unchanged to
     * show().
     */
    fun openDetail(title: String, description: String) {
        val detailDialog: NFTDetailDescDialog = NFTDetailDescDialog.newInstance(object :
            CallbackListener<Boolean> {
            override fun callback(t: Boolean) {}
        })
        detailDialog.setData(title, description)
        detailDialog.show(supportFragmentManager, "")
    }
}
