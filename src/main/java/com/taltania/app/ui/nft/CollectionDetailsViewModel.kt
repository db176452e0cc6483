/*
 * Fetches one page of NFT records for a single contract through a JSON POST and publishes them to
 * LiveData. For page 1 only, it also switches a multi-state container between empty, success and
 * error views. It also downloads an NFT's metadata JSON from an IPFS gateway by content id and
 * passes the parsed object to a callback. Both requests run in scopeNetLife, so they are tied to
 * the view model's lifecycle.
 */
package com.taltania.app.ui.nft

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.nft.NFTIPFSInfo
import com.taltania.app.bean.nft.NFTListBean
import com.taltania.app.bean.nft.Record
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.drake.net.Post
import com.google.gson.Gson
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class CollectionDetailsViewModel : BaseViewModel() {
    /**
     * Receives the records of every page that loads, including an empty later page.
     */
    var nftList = MutableLiveData<ArrayList<Record>>()
    /**
     * Receives the readable failure message from either page.
     */
    var errMsg = MutableLiveData<String>()
    fun getNFTList(
        page: Int,
        contractAddress: String,
        multiStateContainer: MultiStateContainer
    ) {
        scopeNetLife {
            // The backend takes a list of contracts; here it always holds exactly one.
            val list = ArrayList<String>()
            list.add(contractAddress)
            val params = HashMap<String, Any>()
            params["page"] = page
            params["pageSize"] = 10
            params["chain"] = ChainUtil.getReqChainName(App.getInstance().chainType)
            params["address"] = App.getInstance().address
            params["contractAddresses"] = list
            var reqParams = Gson().toJson(params)
            var response = Post<NFTListBean>("/token/nft/list") {
                json(reqParams)
            }.await()
            // Only the first page changes the visible state, so a failed or empty later page keeps
            // the existing list on screen.
            if (page == 1) {
                if (response.records.isEmpty()) {
                    multiStateContainer.show<EmptyState>()
                } else {
                    multiStateContainer.show<SuccessState>()
                }
            }
            nftList.value = response.records as ArrayList<Record>
        }.catch {
            if (page == 1) {
                multiStateContainer.show<ErrorState> {
                    // Retry calls the method again with the same arguments.
                    it.retry { getNFTList(page, contractAddress, multiStateContainer) }
                }
            }
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getNftInfo(cid: String, callbackListener: CallbackListener<NFTIPFSInfo>) {
        scopeNetLife {
            var url = "https://ipfs.io/ipfs/${cid}"
            val response = Get<String>(url).await()
            // If the request or the parsing fails, the empty catch below means the callback is
            // never called.
            var nftIPFSInfo = Gson().fromJson(response, NFTIPFSInfo::class.java)
            callbackListener.callback(nftIPFSInfo)
        }.catch {
        }
    }
}
