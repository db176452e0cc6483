/*
 * Fetches the active task list for the app's current address and publishes it through LiveData. It
 * also moves a multi-state container through its loading, empty, success and error views. Only
 * page 1 changes the container's state. Other pages update just the list or the error message, and
 * a failed first page offers a retry.
 */
package com.taltania.app.fragment.tier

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

class Task2ViewModel : BaseViewModel() {

    /**
     * Each successful response replaces the whole value, so observers get the fetched list rather
     * than an appended one.
     */
    var taskList = MutableLiveData<ArrayList<TaskBean>>()
    var errMsg = MutableLiveData<String>()


    fun getTask(page: Int, multiStateContainer: MultiStateContainer) {
        scopeNetLife {
            // Later pages skip the loading view and leave the container in whatever state it
            // already shows.
            if (page == 1) {
                multiStateContainer.show(CustomLoadState::class.java){}
            }
            var data = Get<TaskListBean>("https://task-api.example/api/task/active/list") {
                param("address", App.instance.address)
            }.await()

            if (page == 1) {
                if (data.list.isEmpty())
                    multiStateContainer.show(EmptyState::class.java){}
                else multiStateContainer.show(SuccessState::class.java){}
            }

            taskList.value = data.list as ArrayList<TaskBean>
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            // The retry handler calls getTask again with the same page and container, so it starts
            // a fresh request.
            if (page == 1) multiStateContainer.show(ErrorState::class.java) { errorState ->
                errorState.retry {
                    getTask(page, multiStateContainer)
                }
            }
        }
    }
}
