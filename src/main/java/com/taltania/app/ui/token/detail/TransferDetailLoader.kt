/*
 * Fetches one transfer's detail from the wallet transDetail endpoint inside the caller's coroutine
 * scope and stores it in the view model, showing the loading view during the request and the
 * content view afterwards.
 */
package com.taltania.app.ui.token.detail

import com.taltania.app.bean.trans.TransDetail
import com.taltania.app.state.CustomLoadState
import com.taltania.app.utils.ChainUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadTransferDetail(multiStateContainer: MultiStateContainer,
                                              model: TransDetailViewModel,
                                              chain: String, contractAddress: String, account: String, transId: String) {
    //多状态容器展示加载状态
    multiStateContainer.show<CustomLoadState>()
    val transDetail: TransDetail = Get<TransDetail>("/user/wallet/transDetail") {
        // The chain value is mapped by ChainUtil.getReqChainName before it is sent, so the request
        // does not carry the raw chain argument.
        param("chain",ChainUtil.getReqChainName(chain))
        param("contractAddress",contractAddress)
        param("account",account)
        param("transId",transId)
    }.await()

    model.transDetail.value=transDetail

    multiStateContainer.show<SuccessState>()
}
