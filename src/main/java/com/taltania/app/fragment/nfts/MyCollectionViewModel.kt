/*
 * Loads the active task list for the app's current address and publishes it through taskList, or a
 * failure message through errMsg. Only calls with page 1 switch the container between loading,
 * empty, success and error views. Later pages only update the LiveData. The request runs in a
 * network scope bound to the view model.
 */
package com.taltania.app.fragment.nfts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.bean.compute.TaskListBean
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class MyCollectionViewModel : BaseViewModel() {

    var taskList = MutableLiveData<ArrayList<TaskBean>>()
    var errMsg = MutableLiveData<String>()

    fun getTask(
        page: Int,
        multiStateContainer: MultiStateContainer
    ) {
        scopeNetLife {
            if (page == 1) {
                multiStateContainer.show(CustomLoadState::class.java, true) {}
            }
            val data = Get<TaskListBean>("https://tasks.example/api/task/active/list") {
                param("address", App.instance.address)
            }.await()
            // Which view to show depends on the first page's result. For example, an empty list on
            // page 1 shows EmptyState.
            if (page == 1) {
                if (data.list.isEmpty()) {
                    multiStateContainer.show(EmptyState::class.java, true) {}
                } else {
                    multiStateContainer.show(SuccessState::class.java, true) {}
                }
            }
            taskList.value = data.list as ArrayList<TaskBean>
        }.catch {
            // Set on every failure, whatever the page.
            errMsg.value = ExceptionUtil.getMsg(it)
            if (page == 1) {
                multiStateContainer.show(ErrorState::class.java, true) {
                    // Retry repeats the same call, so page 1 shows the loading state again.
                    it.retry {
                        getTask(page, multiStateContainer)
                    }
                }
            }
        }
    }
}
