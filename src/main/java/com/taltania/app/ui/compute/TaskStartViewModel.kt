/*
 * Runs the start-of-task flow: it uploads a picture and reports a transaction hash to the task
 * service, and it calls an Ethereum-style JSON-RPC node at App's networkRpc for the nonce, the gas
 * price, a gas estimate and the raw-transaction broadcast. Each request runs in scopeNetLife, and
 * results and errors reach observers through the LiveData fields. getGas reads the gasPrice
 * string, so getTransferNeeded_2 has to succeed before it. After a successful broadcast,
 * bscTransfer stores a pending record through createTransPendingRecord, which also announces it on
 * EventBus.
 */
package com.taltania.app.ui.compute

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.bean.compute.resp.UploadPic
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import java.math.BigInteger
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus

class TaskStartViewModel : BaseViewModel() {
    /**
     * Set to true when an RPC sequence starts and reset to false on each error branch.
     */
    var isLoad: Boolean = false
    var errMsg = MutableLiveData<String>()
    var success = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val submitSuccess = MutableLiveData<Boolean>()
    val uploadPic = MutableLiveData<UploadPic>()
    /**
     * The account's transaction count as a decimal string, filled in by getTransferNeeded_2.
     */
    var nonce = ""
    var gas = MutableLiveData<String>()
    /**
     * The node's gas price in decimal, written by getTransferNeeded_2 and parsed again by getGas.
     */
    var gasPrice = ""
    val transferNeeded = MutableLiveData<Boolean>()
    val hash = MutableLiveData<String>()
    val bscErrorMsg = MutableLiveData<String>()
    val bscTransferErrorMsg = MutableLiveData<String>()
    fun uploadPic(
        taskId: Int,
        signature: String,
        uri: Uri
    ) {
        scopeNetLife {
            loading.value = true
            val data = Post<UploadPic>("https://tasks.example/api/task/upload/picture") {
                param("taskId", taskId)
                // The caller passes the signature hex without a prefix, and the prefix is added
                // here.
                param("signature", "0x$signature")
                param("file", uri)
            }.await()
            this@TaskStartViewModel.uploadPic.value = data
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun submitTaskHash(
        taskId: Int,
        signature: String,
        hash: String
    ) {
        scopeNetLife {
            loading.value = true
            val map = HashMap<String, Any>()
            map["accountTaskId"] = taskId
            map["txHash"] = hash
            map["signature"] = "0x$signature"
            // The request body is the map serialized to a JSON object.
            val toJsonMap = Gson().toJson(map)
            Post<String>("https://tasks.example/api/task/tx_hash") {
                json(toJsonMap)
            }.await()
            submitSuccess.value = true
            loading.value = false
        }.catch {
            errMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }

    }

    fun getTransferNeeded_2() {
        isLoad = true
        // Cleared first, so observers only see true after both the nonce call and the gas-price
        // call succeed.
        transferNeeded.value = false
        scopeNetLife {
            val nonceData = Post<String>(App.getInstance().networkRpc.toString()) {
                json(
                    """{
	"jsonrpc":"2.0",
	"method":"eth_getTransactionCount",
	"params":[
		"${App.getInstance().address}",
		"latest"
	],
	"id":1
}"""
                )
            }.await()
            val rpcBean = Gson().fromJson<RPCBean>(nonceData, RPCBean::class.java)
            // A JSON-RPC reply carries either result or error, so a null result means the error
            // object holds the reason.
            if (rpcBean.result != null) {
                // The count comes back as hex. For example, "0x1a" is stripped to "1a" and parsed
                // in base 16 to 26, so nonce becomes "26".
                val balance = NumericUtil.cleanHexPrefix(rpcBean.result)
                nonce = BigInteger(balance, 16).toString()
                // The gas price is only requested once the nonce has been read.
                val gasPriceData = Post<String>(App.getInstance().networkRpc.toString()) {
                    json(
                        """{
	"jsonrpc":"2.0",
	"method":"eth_gasPrice",
	"params":[],
	"id":1
}"""
                    )
                }.await()
                val rpcBeanGasPrice = Gson().fromJson<RPCBean>(gasPriceData, RPCBean::class.java)
                if (rpcBeanGasPrice.result != null) {
                    // For example, a reply of "0x3b9aca00" is stored as "1000000000".
                    gasPrice = NumericUtil.hexToBigInteger(rpcBeanGasPrice.result).toString()
                    transferNeeded.value = true
                } else {
                    isLoad = false
                    bscErrorMsg.value = rpcBeanGasPrice.error.message
                    loading.value = false
                }
            } else {
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message
                loading.value = false
            }
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }

    }

    fun getGas(
        from: String,
        to: String,
        data: String
    ) {
        isLoad = true
        scopeNetLife {
            // The stored decimal gasPrice is turned back into hex for the estimate request.
            val result = Post<String>(App.getInstance().networkRpc.toString()) {
                json(
                    """{
	"jsonrpc":"2.0",
	"method":"eth_estimateGas",
	"params":[
        {
            "from":"$from",
            "data":"$data",
            "gasPrice":"0x${NumericUtil.bigIntegerToHex(BigInteger(gasPrice))}",
            "to":"$to"
        }
	],
	"id":1
}"""
                )
            }.await()
            val rpcBean = Gson().fromJson<RPCBean>(result, RPCBean::class.java)
            if (rpcBean.result != null) {
                // The estimate arrives as hex and is published in decimal.
                gas.value = NumericUtil.hexToBigInteger(rpcBean.result).toString()
            } else {
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message
            }
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun bscTransfer(
        signedTx: String,
        address: String,
        to: String
    ) {
        scopeNetLife {
            // prependHexPrefix makes sure the signed payload has a 0x prefix, whether or not the
            // caller included one.
            val result = Post<String>(App.getInstance().networkRpc.toString()) {
                json(
                    """{
	"jsonrpc":"2.0",
	"method":"eth_sendRawTransaction",
	"params":["${NumericUtil.prependHexPrefix(signedTx)}"],
	"id":1
}"""
                )
            }.await()
            val rpcBean = Gson().fromJson<RPCBean>(result, RPCBean::class.java)
            // On success, result is the transaction hash. It is saved as transId and also
            // published through hash.
            if (rpcBean.result != null) {
                val time = System.currentTimeMillis()
                val tp = TransPendingRecord()
                tp.address = address
                tp.to = to
                tp.contractAddress = "main"
                tp.amount = "0"
                // The timestamp is stored in seconds, not milliseconds.
                tp.stableTimestamp = time / 1000
                // The record's amount is "0" and its contractAddress is "main".
                tp.transType = 1
                tp.status = "pending"
                tp.transId = rpcBean.result
                tp.chainType = App.getInstance().chainType
                createTransPendingRecord(tp)

                hash.value = rpcBean.result
                success.value = true
                loading.value = false
            } else {
                isLoad = false
                // A rejection from the node goes to bscTransferErrorMsg, while a network or parse
                // failure in catch goes to bscErrorMsg.
                bscTransferErrorMsg.value = rpcBean.error.message
                loading.value = false
            }
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }

    }

    /**
     * insertOrReplace returns the row id, and that id is posted in an AddPendingRecordEvent so
     * subscribers can find the new pending record.
     */
    fun createTransPendingRecord(tp: TransPendingRecord) {
        val recordId = DaoHelper.getInstance()
            .getTransPendingRecordDao()
            .insertOrReplace(tp)
        EventBus.getDefault()
            .post(
                AddPendingRecordEvent(
                    recordId
                )
            )
    }
}
