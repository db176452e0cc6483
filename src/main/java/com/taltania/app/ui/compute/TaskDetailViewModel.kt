/*
 * Fetches one task's details and submits a signed subscription to it over HTTP, publishing the
 * outcomes through LiveData fields for the UI to observe. Each call runs in its own network
 * coroutine scope. A successful fetch sets taskBean and a successful subscribe sets success to
 * true, while any exception from either call becomes a message on errMsg.
 */
package com.taltania.app.ui.compute

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.drake.net.Post
import com.google.gson.Gson

class TaskDetailViewModel : BaseViewModel() {
    var errMsg = MutableLiveData<String>()
    var taskBean = MutableLiveData<TaskBean>()
    var success = MutableLiveData<Boolean>()

    fun getTaskDetail(taskId: Int) {
        scopeNetLife {
            val url = "https://tasks.example/api/task/active/$taskId"
            val resp = Get<TaskBean>(url) {
                // The current address from App.instance is sent as the address query parameter.
                param("address", App.instance.address)
            }.await()
            taskBean.value = resp
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun subscribeTask(taskId: Int, signature: String) {
        scopeNetLife {

            val map = HashMap<String, Any>()
            map["taskId"] = taskId
            // The 0x prefix is always prepended, so the signature ab12 is sent as 0xab12.
            map["signature"] = "0x$signature"
            val req = Gson().toJson(map)

            val url = "https://tasks.example/api/task/subscribe"
            Post<String>(url) {
                json(req)
            }.await()
            // The response body is ignored, so finishing without an exception counts as success.
            success.value = true
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
