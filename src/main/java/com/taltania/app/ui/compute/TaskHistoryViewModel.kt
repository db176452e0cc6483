/*
 * Loads one page of the user's task history over the network in a lifecycle-bound scope and
 * publishes the rows through LiveData. Only the first page switches the container between loading,
 * empty, success and error states. Later pages only deliver rows or an error message. A failed
 * first page shows a retry that repeats the same request.
 */
package com.taltania.app.ui.compute

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.compute.TaskHistoryItem
import com.taltania.app.bean.compute.TaskHistoryListBean
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class TaskHistoryViewModel :BaseViewModel() {
    var taskList=MutableLiveData<ArrayList<TaskHistoryItem>>()
    var errMsg=MutableLiveData<String>()
    fun getTask(page:Int,multiStateContainer: MultiStateContainer){
        scopeNetLife {
            // Only page 1 drives the full-screen state, so loading later pages leaves the visible
            // list in place.
            if (1==page){
                multiStateContainer.show(CustomLoadState::class.java)
            }
            // Asks for ten rows per page for the current App address, and await suspends until the
            // reply is parsed into TaskHistoryListBean.
            val listBean=Get<TaskHistoryListBean> ("https://api.taskhub.example/api/task/my/history"){
                param("address", App.instance.address)
                param("page", page)
                param("pageSize", 10)
            }.await()
            if (1==page){
                if (listBean.list.isEmpty()){
                    multiStateContainer.show(EmptyState::class.java)
                }else{
                    multiStateContainer.show(SuccessState::class.java)
                }
            }
            // Set for every page, including an empty later page.
            taskList.value=listBean.list as ArrayList<TaskHistoryItem>
        }.catch {
            // Set for any failing page, not only the first.
            errMsg.value=ExceptionUtil.getMsg(it)
            if (1==page){
                multiStateContainer.show(ErrorState::class.java) { errorState ->
                    errorState.retry {
                        // Retry calls getTask again with the same page and container, so the
                        // loading state shows again.
                        getTask(page, multiStateContainer)
                    }
                }
            }
        }
    }
}
