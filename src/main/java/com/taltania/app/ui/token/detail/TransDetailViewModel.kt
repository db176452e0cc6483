package com.taltania.app.ui.token.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.bean.trans.TransDetail
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

/**
 * Loads one transaction for TransDetailActivity: by hash and receipt on the EVM chains, from the
 * backend transfer detail elsewhere. The refer calls are the timer's polls while it is pending.
 */
class TransDetailViewModel : BaseViewModel() {

    val transDetail = MutableLiveData<TransDetail>()
    val errMsg = MutableLiveData<String>()

    // Toggled (refer.value = !refer.value!!) when the transaction is not mined yet, so it needs a
    // value from the start; each change starts the polling timer.
    val refer = MutableLiveData(false)

    // Set when a poll fails: the timer stops and the error state offers a retry.
    val referEnd = MutableLiveData<Boolean>()

    fun getTransactionByHash(multi: MultiStateContainer, transId: String, isMain: Boolean, chainType: String) {
        scopeNetLife {
            loadTransactionByHash(multi, chainType, isMain, this@TransDetailViewModel, transId)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            multi.show<ErrorState>(true) { state -> state.retry { getTransactionByHash(multi, transId, isMain, chainType) } }
        }
    }

    fun getTransferDetail(multi: MultiStateContainer, chainType: String, address: String, contractAddress: String, transId: String) {
        scopeNetLife {
            loadTransferDetail(multi, this@TransDetailViewModel, chainType, contractAddress, address, transId)
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            multi.show<ErrorState>(true, ReferTransferDetailRetry(this@TransDetailViewModel, multi, chainType, address, contractAddress, transId))
        }
    }

    fun getReferTransactionReceipt(multi: MultiStateContainer, transId: String, chainType: String) {
        scopeNetLife {
            referTransactionReceipt(chainType, this@TransDetailViewModel, multi, transId)
        }.catch {
            referEnd.value = true
            multi.show<ErrorState>(true, ReferReceiptErrorHandler(this@TransDetailViewModel, multi, transId, chainType))
        }
    }

    fun getReferTransferDetail(multi: MultiStateContainer, chain: String, account: String, contractAddress: String, transId: String) {
        scopeNetLife {
            // A poll shows no loading state; the success state only comes back after a retry.
            transDetail.value = Get<TransDetail>("/user/wallet/transDetail", block = ReferTransferDetailBlock(chain, contractAddress, account, transId)).await()
            multi.show<SuccessState>(true, ReferTransferDetailShowDefault)
        }.catch {
            referEnd.value = true
            multi.show<ErrorState>(true, ReferTransferDetailRetry(this@TransDetailViewModel, multi, chain, account, contractAddress, transId))
        }
    }
}
