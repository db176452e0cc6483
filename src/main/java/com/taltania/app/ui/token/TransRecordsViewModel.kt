/*
 * Holds the LiveData that a token's transfer-records screen observes, and starts the coroutine or
 * network requests that fill it. The fields address, contractAddress and chainType are shared
 * input. The balance calls, the JSON-RPC body builder and the pending refresh read them, so they
 * must be set before those calls. A balance comes either from the backend's account-balance
 * endpoint or from a JSON-RPC call whose hex result is turned into a decimal string. Failures are
 * routed to handler objects or to errMsg.
 */
package com.taltania.app.ui.token

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.balance.BalanceBean
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.drake.net.Post
import com.google.gson.Gson
import com.zy.multistatepage.MultiStateContainer
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil

class TransRecordsViewModel : BaseViewModel() {

    var records = MutableLiveData<ArrayList<TransRecords.Record>>()
    var pendings = MutableLiveData<ArrayList<TransPendingRecord>>()
    var refPending: MutableLiveData<TransPendingRecord> = MutableLiveData()
    var bscRecords = MutableLiveData<ArrayList<TransPendingRecord>>()

    var errMsg = MutableLiveData<String>()
    var balance = MutableLiveData<String>()
    var isEmptyMoreClick = MutableLiveData<String>()

    /**
     * Empty by default, so a request sent before these are assigned carries empty values.
     */
    var address =""
    var contractAddress =""
    var chainType =""


    /**
     * refType defaults to 1. The error handler gets the same page, container and type, so it can
     * react for the page that failed.
     */
    fun getTransferList(multiStateContainer: MultiStateContainer,page: Int,type:Int,refType:Int = 1){
       scopeNetLife {
            loadTransferList(page,refType,multiStateContainer,this@TransRecordsViewModel, type)
        }.catch(TransferListErrorHandler(page, multiStateContainer, this@TransRecordsViewModel, type))
    }

    fun getBalance_2() {
        scopeNetLife {
            // The request asks for exactly one contract, so the reply's first balance entry is
            // taken as that contract's balance.
            val map: MutableMap<String, Any> = HashMap()
            val contractAddresses: MutableList<String> = ArrayList()
            contractAddresses.add(this@TransRecordsViewModel.contractAddress)
            map["chain"] = ChainUtil.getReqChainName(chainType)
            map["account"] =  this@TransRecordsViewModel.address
            map["contractAddresses"] = contractAddresses
            val body = Gson().toJson(map)
            val balanceBean = Post<BalanceBean>("/user/account/balance") {
                json(body)
            }.await()
            // An empty balances list throws here, and that exception goes to
            // getBalanceErrorHandler instead of updating balance.
            this@TransRecordsViewModel.balance.value = balanceBean.balances[0].balance
        }.catch(getBalanceErrorHandler)
    }

    fun getPendingList(successList: List<TransRecords.Record>) {
        viewModelScope.launch {
            removeSuccessfulPending(successList)
        }
    }

    /**
     * The pending records are read on the IO dispatcher, and the loop then runs back in
     * viewModelScope's context.
     */
    fun getTimerRefPending() {
        viewModelScope.launch {
            val tprList = withContext(Dispatchers.IO) {
                queryTimerPendingRecords()
            }
            if(tprList.isNotEmpty()){
                for (tpr in tprList) {
                    // For these three chain types the record is checked by transaction receipt,
                    // and for any other chain by transfer detail. Each record starts its own
                    // request scope.
                    if (chainType== "BSC" || chainType == "Ascraeus" || chainType == "Mainnet") {
                        getTransactionReceipt(tpr)
                    } else {
                        getTransferDetail(tpr)
                    }
                }
            }
        }
    }

    fun getTransferDetail(tpr: TransPendingRecord) {
        scopeNetLife() {
           updateTransferDetail(this@TransRecordsViewModel, tpr)
        }.catch(transferDetailErrorHandler)
    }

    fun getBSCBalance() {
        scopeNetLife {
            // Native-coin balance is read through eth_getBalance on the configured RPC node for
            // the "latest" block.
            val url = "${App.instance.networkRpc}"
            val rpcData = Post<String>(url) {
                json("{\n" +
                        " \"jsonrpc\":\"2.0\",\n" +
                        " \"method\":\"eth_getBalance\",\n" +
                        " \"params\":[\n" +
                        "  \"${address}\", \n" +
                        "  \"latest\"\n" +
                        " ],\n" +
                        " \"id\":1\n" +
                        "}")
            }.await()
            val rpcBean = Gson().fromJson(rpcData, RPCBean::class.java)
            if(rpcBean.result != null){
                // For example, "0x1bc16d674ec80000" becomes "1bc16d674ec80000" and is stored as
                // "2000000000000000000". A bare "0x" becomes empty and is replaced by "0", so
                // BigInteger does not throw.
                var hexBalance =
                    NumericUtil.cleanHexPrefix(rpcBean.result)
                if (TextUtils.isEmpty(hexBalance)) hexBalance = "0"
                balance.value = BigInteger(hexBalance, 16).toString()
            }else{
                // A null result is treated as an RPC error, and its message is shown instead of a
                // balance.
                errMsg.value = rpcBean.error.message
            }
        }.catch {
            // Network and parsing exceptions from the block above land here and are turned into a
            // displayable message.
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }


    fun getBSCBep20Balance() {
        scopeNetLife(){
            val url = "${App.instance.networkRpc}"
            // The request body comes from Bep20BalanceBody, built from this view model. The reply
            // is decoded with the same hex-to-decimal steps as getBSCBalance.
            val rpcData = Post<String>(url, block = Bep20BalanceBody(this@TransRecordsViewModel)).await()
            val rpcBean = Gson().fromJson(rpcData, RPCBean::class.java)
            if(rpcBean.result != null){
                var hexBalance =
                    NumericUtil.cleanHexPrefix(rpcBean.result)
                if (TextUtils.isEmpty(hexBalance)) hexBalance = "0"
                balance.value = BigInteger(hexBalance, 16).toString()
            }else{
                errMsg.value = rpcBean.error.message
            }
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCTransferList(multiStateContainer: MultiStateContainer) {
        viewModelScope.launch {
            // Unlike getTransferList, this launches in plain viewModelScope and installs no error
            // handler of its own.
            loadTransferList(multiStateContainer)
        }
    }

    fun getTransactionReceipt(tpr: TransPendingRecord){
        // Errors from updating one pending record go to transactionReceiptErrorHandler and do not
        // affect the other records' requests.
        scopeNetLife {
            updateTransactionReceipt(this@TransRecordsViewModel, tpr)
        }.catch(transactionReceiptErrorHandler)
    }

}
