/*
 * Runs a market buy screen. It loads wallets, the current market price, the BSC nonce and
 * balances, then creates a market order, broadcasts a signed transaction and records it locally.
 * Results go into MutableLiveData fields that the UI observes, and failures go into errorMsg, or
 * into errorMsgNotShow for the price request. Each JSON-RPC reply is parsed with Gson into
 * RPCBean: a non-null result is read as a hex quantity and stored as a decimal string, and
 * otherwise the RPC error message is published. A successful broadcast stores a pending record and
 * announces its id on EventBus.
 */
package com.taltania.app.fragment.markets.buy

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.markets.MarketsCreateOrder
import com.taltania.app.bean.markets.MarketsPriceCurrent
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
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus

class MarketBuyViewModel : BaseViewModel() {

    /**
     * Busy flag. getNonce and createOrder set it when they start, getNonce clears it when it
     * finishes, and the failure paths of getNonce, createOrder and bscTransfer clear it too.
     */
    var isLoad: Boolean = false

    var walletBeanList = MutableLiveData<ArrayList<WalletBean>>()

    val fee = MutableLiveData<Long>()
    var gas = MutableLiveData<String>()
    var marketPrice = MutableLiveData<String>()
    var orderNo = MutableLiveData<String>()
    val errorMsg = MutableLiveData<String>()
    val errorMsgNotShow = MutableLiveData<String>()
    val errorGasMsg = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val transferHash = MutableLiveData<String>()
    var nonce = MutableLiveData<String>()
    val bscBalance = MutableLiveData<String>()
    val balance = MutableLiveData<String>()

    /**
     * Sender address and chain label; bscTransfer copies both into every pending record it
     * creates.
     */
    var address: String = ""
    var chainType: String = "BSC"


    fun getWalletBeanList() {
        viewModelScope.launch {
            // walletList runs on the IO dispatcher, and the assignment then happens back in
            // viewModelScope, so setting value directly is allowed here.
            walletBeanList.value = withContext(Dispatchers.IO) { walletList() }
        }
    }

    fun getPriceCurrent() {
        scopeNetLife {
            // Awaits a GET on the market API and keeps only the price field. Failures go to
            // errorMsgNotShow rather than errorMsg, which keeps them separate from the errors the
            // other calls report.
            marketPrice.value =
                Get<MarketsPriceCurrent>(App.instance.marketAPI + "/api/price/current").await().price
        }.catch {
            errorMsgNotShow.value = ExceptionUtil.getMsg(it)
        }
    }


    /**
     * The isLoad parameter shadows the property of the same name. It is passed, with this view
     * model, to the two-argument getBSCRpcFee helper and to BscRpcFeeErrorHandler. The handler's
     * result is then invoked with the catch scope and the throwable.
     */
    fun getBSCRpcFee(isLoad: Boolean = true) {
        scopeNetLife {
            getBSCRpcFee(isLoad, this@MarketBuyViewModel)
        }.catch {
            BscRpcFeeErrorHandler(isLoad, this@MarketBuyViewModel)(this, it)
        }
    }


    fun getNonce() {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val data = Post<String>(App.instance.getBSCRpc().toString()) {
                NonceRequestInit(this@MarketBuyViewModel)(this)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                // A result of "0x1a" becomes "1a" after the prefix is removed, which parses as 26,
                // so nonce becomes "26".
                nonce.value = BigInteger(hexBalance, 16).toString()
            } else {
                errorMsg.value = rpcBean.error.message
            }
            isLoad = false
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun getBSCBalance() {
        scopeNetLife {
            loading.value = true
            //get BSC balance
            val data = Post<String>(App.instance.getBSCRpc().toString()) {
                GetBscBalanceBody(this@MarketBuyViewModel)(this)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                // A bare "0x" result would leave an empty string, which BigInteger rejects.
                // Treating it as "0" reports a zero balance instead of throwing.
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                bscBalance.value = BigInteger(hexBalance, 16).toString()
            } else {
                errorMsg.value = rpcBean.error.message
            }
            //get token balance
            val dataErc = Post<String>(App.instance.getBSCRpc().toString()) {
                GetBscErcBalanceBody(this@MarketBuyViewModel)(this)
            }.await()
            val rpcBeanErc = Gson().fromJson(dataErc, RPCBean::class.java)
            if (rpcBeanErc.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBeanErc.result)
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                balance.value = BigInteger(hexBalance, 16).toString()
            } else {
                errorMsg.value = rpcBeanErc.error.message
            }

            loading.value = false
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Same parse-and-publish steps as getBSCBalance, but only for the BEP20 balance. It writes the
     * same balance LiveData, so whichever call finishes last wins.
     */
    fun getBSCBep20Balance() {
        scopeNetLife {
            loading.value = true
            //get BEP20 balance
            val data = Post<String>(App.instance.getBSCRpc().toString()) {
                GetBSCBep20BalanceData(this@MarketBuyViewModel)(this)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                balance.value = BigInteger(hexBalance, 16).toString()
            } else {
                errorMsg.value = rpcBean.error.message
            }

            loading.value = false
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun createOrder(jwt: String) {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val map = HashMap<String, Any>()
            map["jwt"] = jwt
            // The response is parsed into MarketsCreateOrder. Inside run, this is the response, so
            // the qualified receiver is needed to reach the view model's orderNo LiveData.
            Post<MarketsCreateOrder>(App.instance.marketAPI + "/api/order/create") {
                CreateOrderBody(map)(this)
            }.await().run {
                this@MarketBuyViewModel.orderNo.value = this.orderNo
            }
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun bscTransfer(signedTx: String, to: String, amount: String) {
        scopeNetLife {
            loading.value = true
            val data = Post<String>(App.instance.getBSCRpc().toString()) {
                SendRawTransactionBody(signedTx)(this)
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                // A non-null result is the broadcast transaction's hash, stored as transId. The
                // timestamp is kept in seconds: for example, 123456789 ms becomes 123456.
                val time = System.currentTimeMillis()
                val tp = TransPendingRecord()
                tp.address = address
                tp.to = to
                tp.contractAddress = App.instance.marketContractAddress
                tp.amount = amount
                tp.stableTimestamp = time / 1000
                tp.transType = 1
                tp.status = "pending"
                tp.transId = rpcBean.result
                tp.chainType = chainType
                // The pending record is saved and its event is posted before success and
                // transferHash are published, so observers of those values can expect the record
                // to exist already.
                createTransPendingRecord(tp)
                success.value = true
                loading.value = false
                transferHash.value = rpcBean.result
            } else {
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

    /**
     * Keeps a per-chain list of recent recipients. A match on both recipient and chainType only
     * refreshes its updateTime. unique() expects at most one such row. A new recipient is inserted
     * while the chain has fewer than 20 rows. Otherwise the row with the smallest updateTime is
     * rewritten, so a chain holding 20 rows keeps 20. The DAO calls run synchronously on the
     * caller's thread.
     */
    fun createHistoryTransferBean(ht: HistoryTransferBean) {
        val htDB = DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
            .where(

                HistoryTransferBeanDao.Properties.To.eq(ht.to),
                HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType)
            )
            .unique()
        if (htDB != null) {
            htDB.updateTime = ht.updateTime
            DaoHelper.getInstance().historyTransferBeanDao.update(htDB)
        } else {
            val htList = DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
                .where(
                    HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType)
                )
                .orderAsc(HistoryTransferBeanDao.Properties.UpdateTime).list()
            if (htList.size < 20) {
                DaoHelper.getInstance().historyTransferBeanDao.insertOrReplace(ht)
            } else {
                // keep at most 20 entries per chain: reuse the oldest one
                htList[0].to = ht.to
                htList[0].updateTime = ht.updateTime
                DaoHelper.getInstance().historyTransferBeanDao.update(htList[0])
            }
        }
    }

    fun createTransPendingRecord(tp: TransPendingRecord) {
        // insertOrReplace returns the row id, and the event carries that id so subscribers can
        // load the new pending record.
        val pendingId = DaoHelper.getInstance().transPendingRecordDao.insertOrReplace(tp)
        EventBus.getDefault().post(AddPendingRecordEvent(pendingId))
    }


}
