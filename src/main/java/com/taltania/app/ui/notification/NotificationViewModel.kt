/*
 * Loads one page of messages from "/message/list" (20 per page) in a network scope, marks each
 * message as read or not from the local database, and publishes the page through messageList. For
 * page 1 the state container goes to loading, then to empty or success. If page 1 fails, it shows
 * an error state whose retry repeats the load. A failure on any page posts a message to errMsg.
 */
package com.taltania.app.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.bean.message.MessageList
import com.taltania.app.database.ReadMsgBeanDao
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class NotificationViewModel : BaseViewModel() {

    /**
     * Each load replaces this value with the newly fetched page, so an observer must append later
     * pages itself.
     */
    var messageList = MutableLiveData<ArrayList<MessageList.Record>>()
    var errMsg = MutableLiveData<String>()

    fun getMessageList(multiStateContainer: MultiStateContainer, page: Int) {
        scopeNetLife {
            if (page == 1) {
                multiStateContainer.show(CustomLoadState::class.java) {

                }
            }

            Get<MessageList>("/message/list") {
                param("page", page)
                param("pageSize", 20)
            }.await().run {
                // An empty result shows the empty state only on page 1; an empty page 3, for
                // example, still shows success.
                if (page == 1 && records.isEmpty()) multiStateContainer.show(EmptyState::class.java) {}
                else multiStateContainer.show(SuccessState::class.java) {}
                // A message counts as read when its id is stored in the local database
                records.forEach {
                    val msg = DaoHelper.getInstance().readMsgBeanDao.queryBuilder()
                        .where(ReadMsgBeanDao.Properties.MsgId.eq(it.id)).unique()
                    it.isRead = msg != null
                }
                messageList.value = records as ArrayList<MessageList.Record>
            }
        }.
        catch {
            // A failure on a later page leaves the current content on screen and is reported only
            // through errMsg.
            if (page == 1) {
                multiStateContainer.show(ErrorState::class.java) {
                    it.retry {
                        // Here the page is always 1, so retry reloads the first page.
                        getMessageList(multiStateContainer, page)
                    }
                }
            }
            errMsg.value = ExceptionUtil.getMsg(it)
        }

    }
}
