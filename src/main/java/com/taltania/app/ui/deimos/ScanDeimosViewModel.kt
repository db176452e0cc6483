/*
 * Drives a screen that lists and adds owner nodes through the app HTTP API and sends a signed
 * transaction through the JSON-RPC endpoint at App.instance.networkRpc. Requests run inside
 * scopeNetLife and report through LiveData fields: loading for progress, and bscErrorMsg for most
 * failures. The transfer path has three steps: getTransferNeeded reads the nonce and then the gas
 * price, getGas estimates gas, and bscTransfer submits the signed transaction. A successful
 * submission stores a pending record and posts it on EventBus. Hex quantities from RPC replies are
 * stored as decimal strings.
 */
package com.taltania.app.ui.deimos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.deimos.DeimosContractBean
import com.taltania.app.bean.deimos.DeimosRespBean
import com.taltania.app.bean.deimos.NodesAggregate
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.drake.net.Post
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger

class ScanDeimosViewModel: BaseViewModel() {
    /**
     * Set true when getTransferNeeded or getGas starts. This class clears it only on failure
     * branches, so it stays true after a successful step.
     */
    var isLoad = false
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val addNode = MutableLiveData<Boolean>()

    val myNodes = MutableLiveData<NodesAggregate>()

    val deimosContract = MutableLiveData<DeimosContractBean>()

    /**
     * Decimal form of the hex nonce reply, so "0x1a" becomes "26". It is a plain field, so readers
     * learn it is set only through transferNeeded turning true.
     */
    var nonce = "";
    /**
     * Decimal gas estimate from getGas. Unlike nonce and gasPrice, it can be observed.
     */
    var gas = MutableLiveData<String>()
    /**
     * Decimal gas price, written just before transferNeeded becomes true.
     */
    var gasPrice = ""

    val transferNeeded = MutableLiveData<Boolean>()
    val hash = MutableLiveData<String>()
    /**
     * Shared error channel for every method's thrown exceptions and for RPC error replies outside
     * bscTransfer.
     */
    val bscErrorMsg = MutableLiveData<String>()
    /**
     * Receives only the RPC error reply of bscTransfer. A thrown exception there still goes to
     * bscErrorMsg.
     */
    val bscTransferErrorMsg = MutableLiveData<String>()
    val transferResult = MutableLiveData<Boolean>()

    fun getContractAddress() {
        scopeNetLife {
            loading.value = true
            var data = Get<DeimosContractBean>("${App.instance.DENDAPPAPI}/app/contract/address"){
            }.await()
            deimosContract.value = data
        }.catch {
            loading.value = false
            // Posts a fixed string resource instead of the exception text used by the other
            // methods.
            bscErrorMsg.value = App.instance.getString(R.string.activity_scan_deimos_10)
        }
    }

    /**
     * 查询我的节点
     */
    fun nodesAggregate(){
        scopeNetLife {
            loading.value = true
            var nodesAggregate = Get<NodesAggregate>("${App.instance.DENDAPPAPI}/app/owner/nodes/aggregate", null, NodesAggregateDataBlock).await()
            myNodes.value = nodesAggregate
            loading.value = false
        }.catch {
            loading.value = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * 添加节点
     */
    fun addNodes(sysDate:String,sign:String,jsonStr:String) {
        scopeNetLife {
            loading.value = true
            var data = Post<String>("${App.instance.DENDAPPAPI}/app/owner/nodes") {
                addHeader("sysDate", sysDate)
                addHeader("sign", sign)
                json(jsonStr)
            }.await()

            // The body is parsed by hand, so a reply that is not valid JSON throws and ends in the
            // catch block.
            var impData = Gson().fromJson(data, DeimosRespBean::class.java)
            // Emits true only for code 200. Any other code emits false and also posts the server's
            // msg.
            addNode.value = impData.code == 200;
            if(impData.code != 200){
                bscErrorMsg.value = impData.msg
            }

            loading.value = false
        }.catch {
            loading.value = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getTransferNeeded() {
        isLoad = true
        // Reset first so observers see true only after both the nonce and gas price replies
        // succeed.
        transferNeeded.value = false
        scopeNetLife {
            //获取nonce
            var nonceData = Post<String>("${App.instance.networkRpc}", null, NonceData).await()

            var nonceRpcBean = Gson().fromJson(nonceData, RPCBean::class.java);
            // With no nonce result, the method returns early, so the gas price request is never
            // sent and transferNeeded stays false.
            if(nonceRpcBean.result == null){
                isLoad = false
                bscErrorMsg.value = nonceRpcBean.error.message;
                loading.value = false
                return@scopeNetLife
            }
            // Strips the prefix and parses base 16.
            nonce = BigInteger(NumericUtil.cleanHexPrefix(nonceRpcBean.result!!), 16).toString()

            var data = Post<String>("${App.instance.networkRpc}"){
                json(Gson().toJson(mapOf(
                        "jsonrpc" to "2.0",
                        "method" to "eth_gasPrice",
                        "params" to listOf<String>(),
                        "id" to 1)))
            }.await()
            var rpcBean = Gson().fromJson(data, RPCBean::class.java);
            if(rpcBean.result != null){
                // Example: "0x12a05f200" becomes "5000000000".
                gasPrice = NumericUtil.hexToBigInteger(rpcBean.result!!).toString()
                transferNeeded.value = true
                loading.value = false
            }else{
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message;
                loading.value = false
            }
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }
    fun getGas(from:String,to:String,data:String){
        isLoad = true
        scopeNetLife {
            loading.value = true;
            var data = Post<String>("${App.instance.networkRpc}"){
                json(Gson().toJson(mapOf(
                        "jsonrpc" to "2.0",
                        "method" to "eth_estimateGas",
                        "params" to listOf(mapOf("from" to from, "to" to to, "data" to data)),
                        "id" to 1)))
            }.await()
            var rpcBean = Gson().fromJson(data, RPCBean::class.java);
            if(rpcBean.result != null){
                // Example: "0x5208" becomes "21000".
                gas.value = NumericUtil.hexToBigInteger(rpcBean.result!!).toString()
            }else{
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message;
            }
            // Cleared on both branches, since either reply ends the request.
            loading.value = false
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }
    
    fun bscTransfer(signedTx:String,address:String,to: String) {
        scopeNetLife {
            loading.value = true
            var data = Post<String>("${App.instance.networkRpc}"){
                json(Gson().toJson(mapOf(
                        "jsonrpc" to "2.0",
                        "method" to "eth_sendRawTransaction",
                        "params" to listOf(signedTx),
                        "id" to 1)))
            }.await()
            var rpcBean = Gson().fromJson(data, RPCBean::class.java);
            if(rpcBean.result != null){
                var time = System.currentTimeMillis();
                val tp = TransPendingRecord()
                tp.address = address
                tp.to = to
                tp.contractAddress = "main"
                tp.amount = "0"
                // Milliseconds to whole seconds by integer division, so 12345 becomes 12.
                tp.stableTimestamp = time / 1000
                tp.transType = 1
                tp.status = "pending"
                tp.transId = rpcBean.result
                tp.chainType = App.instance.chainType
                // The record is stored and its event posted before hash and success are published.
                createTransPendingRecord(tp)
                hash.value = rpcBean.result
                success.value = true;
                loading.value = false
            }else{
                isLoad = false
                // The error message from the RPC reply goes to the transfer-specific channel.
                bscTransferErrorMsg.value = rpcBean.error.message;
                loading.value = false
            }
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * One poll of a sent transaction's receipt; the caller counts the polls (see getReferTransactionReceiptJob).
     */
    fun getReferTransactionReceipt(transId:String,chainType:String,count:Int){
        scopeNetLife {
            // Forwards count unchanged and passes this view model. Failures go to
            // GetReferTransactionReceiptErrorHandler rather than an inline catch.
            getReferTransactionReceiptJob(count, this@ScanDeimosViewModel, chainType, transId)
        }.catch(GetReferTransactionReceiptErrorHandler)
    }

    /**
     * insert pending record to local DB (transPendingRecord)
     */
    fun createTransPendingRecord(tp: TransPendingRecord){
        // insertOrReplace returns the row id, which the posted event carries.
        var pendingId = DaoHelper.instance.transPendingRecordDao.insertOrReplace(tp)
        //post
        EventBus.getDefault().post(
                AddPendingRecordEvent(pendingId)
                )
    }
}
