/*
 * Fetches one message's detail by id and moves a multi-state page container through loading, then
 * empty, success or error. A successful result is posted to messageDetail, and failure text to
 * errMsg, for an observer to render.
 */
package com.taltania.app.ui.notification.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.bean.message.MessageDetail
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class NotificationDetailViewModel : BaseViewModel() {

    /**
     * Set only when the request returns a non-null detail, so it keeps any earlier value after an
     * empty or failed load.
     */
    var messageDetail: MutableLiveData<MessageDetail> = MutableLiveData()

    var errMsg: MutableLiveData<String> = MutableLiveData()

    fun getMessageDetail(multiStateContainer: MultiStateContainer, msgId: Int) {
        scopeNetLife {
            multiStateContainer.show(CustomLoadState::class.java, true) {}
            val data1 = Get<MessageDetail>("/message/detail") {
                param("msgId", msgId)

            }.await()
            // A null response counts as empty rather than as an error.
            if (data1 == null) {
                multiStateContainer.show(EmptyState::class.java, true) {}
            } else {
                multiStateContainer.show(SuccessState::class.java, true) {}
                messageDetail.value = data1
            }

        }.catch {
            // Retry calls the same method again with the same container and id, which shows the
            // loading state first.
            multiStateContainer.show(ErrorState::class.java) { state ->
                state.retry {
                    getMessageDetail(multiStateContainer, msgId)
                }
            }
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
