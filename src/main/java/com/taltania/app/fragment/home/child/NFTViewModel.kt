/*
 * Fetches the NFT contract list for the current chain and wallet address, then updates a
 * MultiStateContainer and two LiveData fields. On success it shows an empty or success state and
 * publishes the list; on any failure it shows an error state whose retry reruns the same request
 * and publishes a message.
 */
package com.taltania.app.fragment.home.child

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife

import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.nft.ContractItemBean
import com.taltania.app.bean.nft.NFTContractBean
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.show
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class NFTViewModel : BaseViewModel() {
    var nftList: MutableLiveData<ArrayList<ContractItemBean>> = MutableLiveData()
    var errMsg: MutableLiveData<String> = MutableLiveData()

    fun getContractList(multiStateContainer: MultiStateContainer) {
        // Any exception thrown in this block, including from await, lands in catch below.
        scopeNetLife {
            val contract = Get<NFTContractBean>("/token/nft/contract_address_list") {
                param("chain", ChainUtil.getReqChainName(App.instance.chainType))
                param("address", App.instance.address)
            }.await()

            if (contract.contract.isEmpty()) {
                multiStateContainer.show<EmptyState>(true) {
                    it.setEmptyIcon(R.mipmap.icon_search_empty)
                    it.setEmptyMsg(App.instance.getString(R.string.no_collections_yet))
                }
            } else {
                multiStateContainer.show<SuccessState>(true)
            }

            // Published after the state switch, even when the list is empty, so observers also
            // receive empty results.
            nftList.value = contract.contract as ArrayList<ContractItemBean>
        }.catch {
            multiStateContainer.show<ErrorState>(true) { errorState ->
                errorState.retry {
                    // Retry reruns the full request with the same container.
                    getContractList(multiStateContainer)
                }
            }

            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
