/*
 * Fetches the active task list, a single task, the account profile and platform totals from the
 * remote API, and publishes each result through its own LiveData. Task and account requests are
 * keyed by the stored `App.instance.address`. Every request runs in `scopeNetLife`, and any
 * failure turns into a message in `errMsg`. The `loading` flag is set to true only in
 * `loadAccountProfile`, and is cleared on its failure and empty-data paths and in `getTaskDetail`.
 */
package com.taltania.app.fragment.compute

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.bean.compute.TaskListBean
import com.taltania.app.bean.compute.account.AccountPrifileBean
import com.taltania.app.bean.compute.account.AccountProfile
import com.taltania.app.bean.compute.resp.PlatformTotal
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Get
import com.google.gson.Gson
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class ComputeViewModel : BaseViewModel() {
    var taskList = MutableLiveData<ArrayList<TaskBean>>() //列表
    var platformTotal = MutableLiveData<PlatformTotal>() //首页金额统计、人数统计

    var accountProfile = MutableLiveData<AccountProfile>() //账户详情
    var taskBean = MutableLiveData<TaskBean>() //任务详情

    var errMsg = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()





    /**
     * True only when the account response carries no data for the current address.
     */
    val isEmptyAddress = MutableLiveData<Boolean>()

    /**
     * Switches the container to the empty state for an empty list and to the success state
     * otherwise, then posts the list. On failure it shows the error state, whose retry calls this
     * method again with the same container.
     */
    fun getTaskList(multiStateContainer: MultiStateContainer){
        scopeNetLife {
            val data = Get<TaskListBean>("https://api.service.example/api/task/active/list"){
                param("address",App.instance.address)
            }.await()
            if (data.list.isEmpty()){
                multiStateContainer.show(EmptyState::class.java,true){

                }
            }else{
                multiStateContainer.show(SuccessState::class.java,true){

                }
            }
            taskList.value = data.list as ArrayList<TaskBean>
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            multiStateContainer.show(ErrorState::class.java,true){
                it.retry {
                    getTaskList(multiStateContainer)
                }
            }
        }
    }
    
    //加载账户详情
    fun loadAccountProfile() {
        scopeNetLife {
            loading.value = true
            // Cleared at the start of each load so an earlier empty result does not carry over
            // into this one.
            isEmptyAddress.value = false
            // Read as a raw string and parsed with Gson so that a null `data` field can be told
            // apart from a filled one.
            val data = Get<String>("https://api.service.example/api/account/" + App.instance.address).await()
            val userBean = Gson().fromJson(data, AccountPrifileBean::class.java)
            if (userBean.data != null){
                accountProfile.value = userBean.data!!
            }else{
                isEmptyAddress.value = true
                loading.value = false
            }

        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            loading.value  = false
        }
    }

    //任务详情
    fun getTaskDetail(taskId:Int){
        scopeNetLife {
            // The task id goes into the URL path and the address is sent as a query parameter.
            var data1 = Get<TaskBean>("https://api.service.example/api/task/active/" + taskId){
                param("address",App.instance.address)
            }.await()
            taskBean.value = data1
            loading.value  = false
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            loading.value  = false
        }
    }

    //首页金额统计、人数统计
    fun loadPlatformTotal() {
        scopeNetLife {
            // This request sends no address, so it does not depend on which account is active.
            var data = Get<PlatformTotal>("https://api.service.example/api/platform/total").await()
            platformTotal.value = data
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }
}
