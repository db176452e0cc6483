/*
 * Drives a sell flow. It reads local wallets from the database and fetches an order from the
 * market API. It queries an Ethereum-style JSON-RPC node (oortRpc) for gas price, nonce and
 * balance, broadcasts a signed transaction, and posts the sell JWT back to the market. Every
 * network call runs in scopeNetLife, raises and clears loading (optional for the gas price), and
 * reports through LiveData, with failures going to errorMsg or errorGasMsg. Set address before
 * calling getNonce, getOORTBalance or oortTransfer, because each one sends it or stores it. A
 * broadcast that succeeds is saved as a pending record, and its row id is announced over EventBus.
 */
package com.taltania.app.ui.markets.sell

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.markets.MarketsOrderDetail
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger

class MarketsSellViewModel : BaseViewModel() {
    /**
     * Set to true when getOrderDetail, getNonce or sellOrder starts. getOrderDetail clears it on
     * success, and every failure path except the gas-price one clears it too.
     */
    var isLoad = false
    var walletBeanList = MutableLiveData<ArrayList<WalletBean>>()
    val fee = MutableLiveData<Long>()
    val errorMsg = MutableLiveData<String>()
    val errorGasMsg = MutableLiveData<String>()
    val orderDetail = MutableLiveData<MarketsOrderDetail>()
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val transferHash = MutableLiveData<String>()
    var nonce = MutableLiveData<String>()
    val balance = MutableLiveData<String>()
    var sellResult = MutableLiveData<String>()
    var address = ""
    /**
     * This value is copied into each pending record that oortTransfer creates.
     */
    var chainType = "Ascraeus"

    /**
     * The DAO read runs on the IO dispatcher, and the list is assigned back on the launching
     * (main) context, so observers get it on the main thread.
     */
    fun getWalletBeanList() {
        viewModelScope.launch {
            val walletList = withContext(Dispatchers.IO) {
                ArrayList(DaoHelper.getInstance().walletBeanDao.loadAll())
            }
            walletBeanList.value = walletList
        }
    }

    /**
     * Builds the URL as marketAPI + "/api/order/" + orderId. The parsed detail goes to
     * orderDetail, and any request or parse failure goes to errorMsg.
     */
    fun getOrderDetail(orderId: String) {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val get =
                App.getInstance().marketAPI + "/api/order/" + orderId
            val networkMarketsOrderDetail = Get<MarketsOrderDetail>(get).await()
            orderDetail.value = networkMarketsOrderDetail
            isLoad = false
            loading.value = false
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
            isLoad = false
        }
    }

    /**
     * This parameter shadows the isLoad field. It only decides whether the spinner is shown, so a
     * background fee refresh can pass false, and it never changes the field.
     */
    fun getOORTRpcFee(isLoad: Boolean = true) {
        scopeNetLife {
            if (isLoad) {
                loading.value = true
            }
            val rpc = App.getInstance().oortRpc.toString()
            val post =
                Post<String>(rpc) {
                    json(
                        "jsonrpc" to "2.0",
                        "method" to "eth_gasPrice",
                        "params" to listOf<Any>(),
                        "id" to 1
                    )
                }.await()
            val rpcBean = Gson().fromJson(post, RPCBean::class.java)
            if (rpcBean.result != null) {
                // The node returns a hex quantity such as "0x3b9aca00". With the prefix removed it
                // parses base 16 to 1000000000. BigInteger.toLong keeps only the low 64 bits of
                // larger values.
                val cleanHexPrefix = NumericUtil.cleanHexPrefix(rpcBean.result!!)
                fee.value = BigInteger(cleanHexPrefix, 16).toLong()
            } else {
                // An RPC reply that carries neither result nor error makes this !! throw. The
                // catch block then reports that exception in errorGasMsg.
                errorGasMsg.value = rpcBean.error!!.message
            }
            if (isLoad) {
                loading.value = false
            }
        }.catch {
            errorGasMsg.value = ExceptionUtil.getMsg(it)
            if (isLoad) {
                loading.value = false
            }
        }
    }

    fun getNonce() {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val rpc = App.getInstance().oortRpc.toString()
            val post =
                Post<String>(rpc) {
                    json(
                        "jsonrpc" to "2.0",
                        "method" to "eth_getTransactionCount",
                        "params" to listOf(address, "latest"),
                        "id" to 1
                    )
                }.await()
            val rpcBean = Gson().fromJson(post, RPCBean::class.java)
            if (rpcBean.result != null) {
                // The transaction count is exposed as a decimal string, so "0x1a" becomes "26".
                // This is the nonce to use for the next signed transaction from address.
                val cleanHexPrefix = NumericUtil.cleanHexPrefix(rpcBean.result!!)
                nonce.value = BigInteger(cleanHexPrefix, 16).toString()
            } else {
                isLoad = false
                errorMsg.value = rpcBean.error!!.message
            }
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun getOORTBalance() {
        scopeNetLife {
            loading.value = true
            val rpc = App.getInstance().oortRpc.toString()
            val post =
                Post<String>(rpc) {
                    json(
                        "jsonrpc" to "2.0",
                        "method" to "eth_getBalance",
                        "params" to listOf(address, "latest"),
                        "id" to 1
                    )
                }.await()
            val rpcBean = Gson().fromJson(post, RPCBean::class.java)
            if (rpcBean.result != null) {
                // A reply of "0x" cleans to an empty string, and BigInteger would reject that. It
                // is therefore treated as "0".
                var value = NumericUtil.cleanHexPrefix(rpcBean.result!!)
                if (TextUtils.isEmpty(value)) {
                    value = "0"
                }
                // The balance is a decimal string in the chain's smallest unit, so
                // "0xde0b6b3a7640000" becomes "1000000000000000000".
                balance.value = BigInteger(value, 16).toString()
            } else {
                errorMsg.value = rpcBean.error!!.message
            }
            loading.value = false
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Sends the body {"jwt": jwt} to marketAPI + "/api/order/sell". The raw response text goes
     * unparsed into sellResult, and the observer has to interpret it.
     */
    fun sellOrder(jwt: String) {
        isLoad = true
        scopeNetLife {
            loading.value = true

            val hashMap: HashMap<String, Any?> = HashMap()
            hashMap["jwt"] = jwt

            val get =
                App.getInstance().marketAPI + "/api/order/sell"
            val httpSellOrder = Post<String>(get) {
                json(hashMap)
            }.await()
            sellResult.value = httpSellOrder
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * signedTx must already be a hex-encoded signed transaction, because eth_sendRawTransaction
     * only relays it. The to and amount arguments are not sent to the node; they are kept only for
     * the pending record.
     */
    fun oortTransfer(signedTx: String, to: String, amount: String) {
        scopeNetLife {
            loading.value = true
            val rpc = App.getInstance().oortRpc.toString()
            val post =
                Post<String>(rpc) {
                    json(
                        "jsonrpc" to "2.0",
                        "method" to "eth_sendRawTransaction",
                        "params" to listOf(signedTx),
                        "id" to 1
                    )
                }.await()
            val rpcBean = Gson().fromJson(post, RPCBean::class.java)
            if (rpcBean.result != null) {
                // The following steps run only when the node accepted the transaction and returned
                // its hash in result.
                val time = System.currentTimeMillis()
                val tp = TransPendingRecord()
                tp.address = address
                tp.to = to
                tp.contractAddress = "main"
                tp.amount = amount
                // The timestamp is stored in seconds, so 1700000000123 ms becomes 1700000000.
                tp.stableTimestamp = time / 1000
                tp.transType = 1
                tp.status = "pending"
                tp.transId = rpcBean.result
                tp.chainType = chainType
                // The record is written synchronously on this coroutine's thread before success
                // and transferHash are published. Observers of those values can therefore count on
                // the record already existing.
                createTransPendingRecord(tp)
                success.value = true
                loading.value = false
                transferHash.value = rpcBean.result
            } else {
                isLoad = false
                errorMsg.value = rpcBean.error!!.message
                loading.value = false
            }
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Keeps at most 20 recent recipients per chain; once full, the oldest entry is overwritten.
     */
    fun createHistoryTransferBean(ht: HistoryTransferBean) {
        // Finds a stored entry with the same recipient and chain. unique() throws if more than one
        // row matches, so each pair must stay unique.
        val htDB = DaoHelper.getInstance().historyTransferBeanDao
            .queryBuilder()
            .where(
                HistoryTransferBeanDao.Properties.To.eq(ht.to),
                HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType)
            ).unique()
        // A known recipient is not duplicated; only its updateTime is refreshed, which moves it to
        // the newest end of the ascending order.
        if (htDB != null) {
            htDB.updateTime = ht.updateTime
            DaoHelper.getInstance().historyTransferBeanDao.update(htDB)
        } else {
            val htList = DaoHelper.getInstance().historyTransferBeanDao
                .queryBuilder()
                .where(HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType))
                .orderAsc(HistoryTransferBeanDao.Properties.UpdateTime)
                .list()
            // The list is sorted by updateTime ascending, so with 19 rows the new entry is
            // inserted, and with 20 rows the existing record at index 0 is reused.
            if (htList.size < 20) {
                DaoHelper.getInstance().historyTransferBeanDao.insertOrReplace(ht)
            } else {
                // Only to and updateTime are copied into the reused row, so its chainType and row
                // id stay as they were.
                htList[0].to = ht.to
                htList[0].updateTime = ht.updateTime
                DaoHelper.getInstance().historyTransferBeanDao.update(htList[0])
            }
        }
    }

    /**
     * Runs the DAO insert on the caller's thread. insertOrReplace returns the row id, and that id
     * is posted so other screens can track the new pending record.
     */
    fun createTransPendingRecord(tp: TransPendingRecord) {
        val pendingId: Long = DaoHelper.getInstance().transPendingRecordDao.insertOrReplace(tp)
        EventBus.getDefault().post(AddPendingRecordEvent(pendingId))
    }
}
