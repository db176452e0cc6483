/*
 * Runs a token transfer screen's network and storage work, publishing every result through
 * LiveData fields that the UI observes. The caller sets address, contractAddress, chainType and
 * logo before calling any method, because each request reads them. One path goes through the app
 * backend: generateHash fetches a hash, the caller produces a signature, and transfer posts it.
 * The other path sends JSON-RPC calls to App.instance.networkRpc for the gas price, balances, the
 * nonce and a raw signed transaction. A successful transfer on either path records the recipient
 * in the recent-history table and saves a pending record whose row id is broadcast on EventBus.
 */
package com.taltania.app.ui.transfer

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.balance.BalanceBean
import com.taltania.app.bean.fee.HandingFee
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.trans.GenerateHash
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransferBean
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.bumptech.glide.Glide
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger

class TransferViewModel : BaseViewModel() {

    /**
     * Set to true when generateHash or getNonce starts, and set back to false only on their
     * failure paths (and bscTransfer's); no success path in this class clears it.
     */
    var isLoad = false
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()
    val iconDrawable = MutableLiveData<Drawable>()
    val generateHash = MutableLiveData<GenerateHash>()
    var nonce = MutableLiveData<String>()
    /**
     * Written both by getHandingFee (backend fee) and by getNetworkRpcFee (gas price), so
     * whichever finishes last wins.
     */
    val fee = MutableLiveData<Long>(0L)
    /**
     * Shared by getBalance, getBSCBalance and getBSCBep20Balance; the RPC variants store a decimal
     * string converted from hex.
     */
    val balance = MutableLiveData<String>()
    val transferHash = MutableLiveData<String>()
    var address: String = ""
    var contractAddress: String = ""
    var logo: String? = ""
    var chainType: String = ""

    fun getHandingFee() {
        scopeNetLife {
            val data = Get<HandingFee>("/user/wallet/handingFee") {
                param("chain", ChainUtil.getReqChainName(chainType))
            }.await()
            // Any exception from the request or await lands in the catch block below, which turns
            // it into a message for errorMsg.
            fee.value = data.handingFee
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getIconDrawable(context: Context) {
        viewModelScope.launch {
            // Glide's submit().get() blocks until the image loads, so it runs on the IO
            // dispatcher; any load failure becomes null.
            val drawable = withContext(Dispatchers.IO) {
                try {
                    Glide.with(context).load(logo).submit().get()
                } catch (e: Exception) {
                    null
                }
            }
            // On failure iconDrawable keeps its previous value rather than being cleared.
            if (drawable != null) {
                iconDrawable.value = drawable
            }
        }
    }

    // 获取Balance
    fun getBalance() {
        scopeNetLife {
            val map = HashMap<String, Any>()
            val data = ArrayList<String>()
            // The contract address is sent as a one-element list, so only balances[0] is read from
            // the response.
            data.add(contractAddress)
            map["chain"] = ChainUtil.getReqChainName(chainType)
            map["account"] = address
            map["contractAddresses"] = data
            val req = Gson().toJson(map)
            val balanceData = Post<BalanceBean>("/user/account/balance") {
                json(req)
            }.await()
            balance.value = balanceData.balances[0].balance
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    // 获取HASH
    fun generateHash(to: String, amount: String) {
        // Set before the coroutine starts, so a caller checking isLoad right after this call
        // already sees true.
        isLoad = true
        scopeNetLife {
            loading.value = true
            val generateHashData = Get<GenerateHash>("/user/wallet/getGenerateOfflineBlockHash") {
                param("chain", ChainUtil.getReqChainName(chainType))
                param("from", address)
                param("to", to)
                param("amount", amount)
                param("contractAddress", contractAddress)
            }.await()
            // The caller takes this value to produce the signature that transfer later sends with
            // the same to, amount and contract.
            generateHash.value = generateHashData
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    // 发送转账
    fun transfer(to: String, amount: String, signature: String) {
        scopeNetLife {
            loading.value = true
            val transferData = Post<TransferBean>("/user/wallet/transfer") {
                val map = HashMap<String, Any>()
                map["chain"] = ChainUtil.getReqChainName(chainType)
                map["from"] = address
                map["to"] = to
                map["amount"] = amount
                map["contractAddress"] = contractAddress
                map["signature"] = signature
                json(Gson().toJson(map))
            }.await()
            // One timestamp feeds both records: the history row keeps milliseconds and the pending
            // row keeps seconds (123456 ms gives 123).
            val time = System.currentTimeMillis()
            val ht = HistoryTransferBean().apply {
                from = address
                this.to = to
                contractAddress = this@TransferViewModel.contractAddress
                updateTime = time
                chainType = this@TransferViewModel.chainType
            }
            // These DAO calls run inside the coroutine block, so a database exception also goes to
            // the catch block and success is never set.
            createHistoryTransferBean(ht)
            val tp = TransPendingRecord().apply {
                address = this@TransferViewModel.address
                this.to = to
                contractAddress = this@TransferViewModel.contractAddress
                this.amount = amount
                stableTimestamp = time / 1000
                transType = 1
                status = "pending"
                transId = transferData.transId
                chainType = this@TransferViewModel.chainType
            }
            createTransPendingRecord(tp)
            // Published only after both local records are written.
            success.value = true
            loading.value = false
            transferHash.value = transferData.transId
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    // 创建最近交易记录
    fun createHistoryTransferBean(ht: HistoryTransferBean) {
        // Looks up an existing row for this recipient on this chain; unique() expects at most one,
        // which the branches below keep by never inserting a second row for the same pair.
        val htDB = DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
            .where(
                HistoryTransferBeanDao.Properties.To.eq(ht.to),
                HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType)
            )
            .unique()
        if (htDB != null) {
            // A known recipient only has its time refreshed, which moves it to the newest
            // position.
            htDB.updateTime = ht.updateTime
            DaoHelper.getInstance().historyTransferBeanDao.update(htDB)
        } else {
            // Sorted oldest first, so index 0 is the least recently used recipient.
            val htList = DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
                .where(HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType))
                .orderAsc(HistoryTransferBeanDao.Properties.UpdateTime).list()
            // Keeps at most 20 recipients per chainType: with 19 rows the new one is inserted,
            // with 20 the oldest row is reused.
            if (htList.size < 20) {
                DaoHelper.getInstance().historyTransferBeanDao.insertOrReplace(ht)
            } else {
                // Only to and updateTime are copied; the reused row keeps its earlier from and
                // contractAddress.
                htList[0].to = ht.to
                htList[0].updateTime = ht.updateTime
                DaoHelper.getInstance().historyTransferBeanDao.update(htList[0])
            }
        }
    }

    // 创建交易进行中的记录
    fun createTransPendingRecord(tp: TransPendingRecord) {
        // insertOrReplace returns the row id, which listeners receive in the event to find the new
        // pending record.
        val pendingId = DaoHelper.getInstance().transPendingRecordDao.insertOrReplace(tp)
        EventBus.getDefault().post(AddPendingRecordEvent(pendingId))
    }

    fun getNetworkRpcFee() {
        scopeNetLife {
            val data = Post<String>(App.instance.networkRpc.toString()) {
                val p = HashMap<String, Any>()
                p["jsonrpc"] = "2.0"
                p["method"] = "eth_gasPrice"
                // eth_gasPrice takes no arguments, so an empty params array is sent.
                p["params"] = arrayOf<String>()
                p["id"] = 1
                val ljson = Gson().toJson(p)
                json(ljson)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            // A JSON-RPC response carries either result or error, so a null result means error
            // holds the node's message.
            if (rpcBean.result != null) {
                val hexFee = NumericUtil.cleanHexPrefix(rpcBean.result)
                // The result is a hex quantity: "0x3b9aca00" loses its prefix and parses as base
                // 16 into a Long.
                fee.value = BigInteger(hexFee, 16).toLong()
            } else {
                errorMsg.value = rpcBean.error.message
            }
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCBalance() {
        scopeNetLife {
            val data = Post<String>(App.instance.networkRpc.toString()) {
                val params = arrayOfNulls<String>(2)
                params[0] = address
                // The "latest" block tag asks for the balance at the newest block.
                params[1] = "latest"
                val p = HashMap<String, Any>()
                p["jsonrpc"] = "2.0"
                p["method"] = "eth_getBalance"
                p["params"] = params
                p["id"] = 1
                val ljson = Gson().toJson(p)
                json(ljson)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                // A bare "0x" result cleans to an empty string, which BigInteger cannot parse, so
                // it is treated as zero.
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                // Example: "0x1a" becomes "1a" and then the decimal string "26".
                balance.value = BigInteger(hexBalance, 16).toString()
            } else {
                errorMsg.value = rpcBean.error.message
            }
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCBep20Balance() {
        scopeNetLife {
            val data = Post<String>(App.instance.networkRpc.toString()) {
                val contractData = HashMap<String, Any>()
                // eth_call runs a read-only call against the token contract, so it needs no
                // signature or gas.
                contractData["to"] = contractAddress
                // balanceOf(address) 调用数据
                contractData["data"] = "0x70a08231" + "000000000000000000000000" + NumericUtil.cleanHexPrefix(address)
                val params = arrayOfNulls<Any>(2)
                params[0] = contractData
                params[1] = "latest"
                val p = HashMap<String, Any>()
                p["jsonrpc"] = "2.0"
                p["method"] = "eth_call"
                p["params"] = params
                p["id"] = 1
                val ljson = Gson().toJson(p)
                json(ljson)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                // Same empty-result handling as getBSCBalance: a result of "0x" becomes balance
                // "0".
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                balance.value = BigInteger(hexBalance, 16).toString()
            } else {
                errorMsg.value = rpcBean.error.message
            }
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getNonce() {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val data = Post<String>(App.instance.networkRpc.toString()) {
                val p = HashMap<String, Any>()
                p["jsonrpc"] = "2.0"
                p["method"] = "eth_getTransactionCount"
                val params = arrayOfNulls<String>(2)
                params[0] = address
                // The "pending" tag counts transactions not yet mined too, so the nonce follows
                // any already-sent transfer.
                params[1] = "pending"
                p["params"] = params
                p["id"] = 1
                val ljson = Gson().toJson(p)
                json(ljson)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                val hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                // Stored as a decimal string, for example "0x5" gives "5".
                nonce.value = BigInteger(hexBalance, 16).toString()
            } else {
                isLoad = false
                errorMsg.value = rpcBean.error.message
            }
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Broadcasts a transaction already signed by the caller; it does not set isLoad, but clears it
     * on every failure path.
     */
    fun bscTransfer(signedTx: String, to: String, amount: String) {
        scopeNetLife {
            loading.value = true
            val data = Post<String>(App.instance.networkRpc.toString()) {
                val p = HashMap<String, Any>()
                p["jsonrpc"] = "2.0"
                p["method"] = "eth_sendRawTransaction"
                // The whole signed transaction is the single parameter.
                p["params"] = arrayOf<String>(signedTx)
                p["id"] = 1
                val ljson = Gson().toJson(p)
                json(ljson)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            // On success the result is the transaction hash, used below as transId and as
            // transferHash.
            if (rpcBean.result != null) {
                val time = System.currentTimeMillis()
                val ht = HistoryTransferBean().apply {
                    from = address
                    this.to = to
                    contractAddress = this@TransferViewModel.contractAddress
                    updateTime = time
                    chainType = this@TransferViewModel.chainType
                }
                createHistoryTransferBean(ht)
                val tp = TransPendingRecord().apply {
                    address = this@TransferViewModel.address
                    this.to = to
                    contractAddress = this@TransferViewModel.contractAddress
                    this.amount = amount
                    stableTimestamp = time / 1000
                    transType = 1
                    status = "pending"
                    transId = rpcBean.result
                    chainType = this@TransferViewModel.chainType
                }
                createTransPendingRecord(tp)
                success.value = true
                loading.value = false
                transferHash.value = rpcBean.result
            } else {
                // A node error leaves no history or pending record, since both are created only in
                // the success branch.
                isLoad = false
                errorMsg.value = rpcBean.error.message
                loading.value = false
            }
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

}
