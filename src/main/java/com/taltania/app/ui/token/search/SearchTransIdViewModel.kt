/*
 * Looks up one transaction by its id and publishes the matching records through searchRecords,
 * while switching the given MultiStateContainer between loading, success and empty states. Three
 * sources are offered: the backend's paged transRecords endpoint, the local pending-record table,
 * and a direct JSON-RPC query to the node for the transaction and its receipt. The address,
 * contractAddress and chainType fields must be set before the first two lookups, because they
 * filter both the request and the query. The RPC path uses address only to choose the record type.
 */
package com.taltania.app.ui.token.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.rpc.RPCTransactionByHash
import com.taltania.app.bean.rpc.RPCTransactionReceipt
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.drake.net.Post
import com.google.gson.Gson
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil
import java.math.BigInteger

class SearchTransIdViewModel : BaseViewModel() {

    /**
     * Observers receive the result here, and each successful lookup replaces the whole list rather
     * than appending to it.
     */
    var searchRecords = MutableLiveData<ArrayList<TransRecords.Record>>()

    /**
     * These default to empty strings, which are passed unchanged into the request parameters and
     * the database filter.
     */
    var address: String = ""
    var contractAddress: String = ""
    var chainType: String = ""

    fun getSearchTransferList(multiStateContainer: MultiStateContainer, transId: String) {
        scopeNetLife {
            // Asks for page 1 only, with at most 10 records of type 0. The chain name is first
            // mapped through ChainUtil.getReqChainName.
            var data = Get<TransRecords>("/user/wallet/transRecords") {
                param("chain", ChainUtil.getReqChainName(chainType))
                param("type", 0)
                param("account", address)
                param("contractAddress", contractAddress)
                param("transId", transId)
                param("page", 1)
                param("pageSize", 10)
            }.await()
            // With no records, only the empty state is shown and searchRecords keeps whatever list
            // it held before.
            if (data.records.size != 0) {
                searchRecords.value = data.records as ArrayList<TransRecords.Record>
                multiStateContainer.show(SuccessState::class.java)
            }else{
                multiStateContainer.show(EmptyState::class.java)
            }
        }.catch {
            // Any failure of the request or of its parsing ends in the empty state plus a toast
            // with the error message.
            multiStateContainer.show(EmptyState::class.java)
            ToastUtil.show(ExceptionUtil.getMsg(it))
        }
    }

    fun getBSCTransferHistory(multiStateContainer: MultiStateContainer, transId: String) {
        viewModelScope.launch {
            // The query runs on the IO dispatcher. Execution then returns to the launching scope,
            // where the LiveData value is set.
            var tprList = withContext(Dispatchers.IO) {
                // All four columns must match exactly, so a pending record saved under another
                // chain or contract is not found.
                DaoHelper.instance.transPendingRecordDao.queryBuilder()
                    .where(
                        TransPendingRecordDao.Properties.TransId.eq(transId),
                        TransPendingRecordDao.Properties.Address.eq(address),
                        TransPendingRecordDao.Properties.ContractAddress.eq(contractAddress),
                        TransPendingRecordDao.Properties.ChainType.eq(chainType)
                    ).list() as ArrayList<TransPendingRecord>
            }
            if (tprList.isEmpty()) {
                multiStateContainer.show(EmptyState::class.java)
            } else {
                multiStateContainer.show(SuccessState::class.java)
                val tempList = ArrayList<TransRecords.Record>()
                tprList.forEach {
                    // Pending records carry no time here, so each one is stamped with the current
                    // time in seconds and given the fixed type 1.
                    tempList.add(
                        TransRecords.Record(
                            it.amount,
                            System.currentTimeMillis() / 1000,
                            it.status,
                            it.transId,
                            1,
                            it.address,
                            it.to
                        )
                    )
                }
                searchRecords.value = tempList
                multiStateContainer.show(SuccessState::class.java)
            }
        }
    }

    fun getTransactionReceipt(multiStateContainer: MultiStateContainer, transId: String) {
        scopeNetLife {
            // The loading state shows first. It is replaced by success or empty on every path,
            // including the catch.
            multiStateContainer.show(CustomLoadState::class.java)
            // Both RPC calls post to the app's configured node URL, one after the other.
            val path = "${App.instance.networkRpc}"
            // The first call returns the transaction's value, from, to and hash. The second call
            // returns the receipt's status and logs.
            val byHashData = Post<String>(path) {
                val jsonData = """{
	"jsonrpc":"2.0",
	"method":"eth_getTransactionByHash",
	"params":[
		"$transId"
	],
	"id":1
}"""
                json(jsonData)
            }.await()
            val rpcByHashEntity = Gson().fromJson(byHashData, RPCTransactionByHash::class.java)

            val byReceiptData = Post<String>(path) {
                val jsonData = """{
	"jsonrpc":"2.0",
	"method":"eth_getTransactionReceipt",
	"params":[
		"$transId"
	],
	"id":1
}"""
                json(jsonData)
            }.await()
            val rpcByReceiptEntity = Gson().fromJson(byReceiptData, RPCTransactionReceipt::class.java)
            // A missing result in either reply leads to the empty state. For example, a receipt
            // for a transaction that is still pending has a null result.
            if (null != rpcByHashEntity&&null!=rpcByReceiptEntity) {
                if(rpcByHashEntity.result != null&&null!=rpcByReceiptEntity.result){

                    var data = ArrayList<TransRecords.Record>()

                    var amount = ""

                    //有日志时累加各Transfer日志数据末尾64位十六进制金额，否则取交易的value
                    if(rpcByReceiptEntity.result.logs.isNotEmpty()){
                        var bigAmount: BigInteger = BigInteger.valueOf(0)
                        rpcByReceiptEntity.result.logs.forEach {
                            if (!it.isTransfer) return@forEach
                            // Takes the last 64 hex characters, one 32-byte word, of each Transfer
                            // log's data and adds them up, e.g. a word ending in 03e8 adds 1000.
                            // Shorter data is read whole, and a log with empty data adds nothing.
                            val bigValue = NumericUtil.cleanHexPrefix(it.data).takeLast(64)
                            if (bigValue.isNotEmpty()) {
                                bigAmount = bigAmount.add(BigInteger(bigValue,16))
                            }
                        }
                        // The amount is the decimal string of the raw integer total, with no token
                        // decimals applied.
                        amount = bigAmount.toString()
                    }else{
                        // With no logs, the transaction's hex value is used instead. For example,
                        // 0x3e8 becomes "1000".
                        val bigValue = NumericUtil.cleanHexPrefix(rpcByHashEntity.result!!.value)
                        amount = BigInteger(bigValue,16).toString()
                    }

                    // A status of 0x0 becomes "0" after the prefix is removed and maps to fail.
                    // Any other status, such as 0x1, maps to success.
                    val status = if(NumericUtil.cleanHexPrefix(rpcByReceiptEntity.result!!.status) == "0"){
                        "fail"
                    }else{ "success"
                    }

                    //收款地址为当前地址时type为2，否则为1
                    val type = if(rpcByHashEntity.result!!.to == address){
                        // The comparison is an exact string match, so the same address written in
                        // different letter case still gives type 1.
                        2
                    }else{ 1 }

                    // The time is when this search ran, not the block time.
                    var bean = TransRecords.Record(amount,
                        System.currentTimeMillis() / 1000,
                        status,
                        rpcByHashEntity.result!!.hash,
                        type,
                        rpcByHashEntity.result!!.from,
                        rpcByHashEntity.result!!.to)

                    data.add(bean)
                    searchRecords.value = data
                    multiStateContainer.show(SuccessState::class.java)
                }else{
                    multiStateContainer.show(EmptyState::class.java)
                }
            }else{
                multiStateContainer.show(EmptyState::class.java)
            }
        }.catch {
            // Network or parsing failures on either call show a toast and the empty state.
            ToastUtil.show(ExceptionUtil.getMsg(it))
            multiStateContainer.show(EmptyState::class.java)
        }
    }

}
