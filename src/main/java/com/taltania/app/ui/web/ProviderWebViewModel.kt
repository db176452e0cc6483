/*
 * Backs a DApp web screen. It reads wallets and stored DApp, transfer-history and
 * pending-transaction rows through DaoHelper's greenDAO DAOs, and calls the app backend for hash
 * generation and transfers. It also sends Ethereum JSON-RPC requests to the RPC URLs that App
 * returns. Network methods run in Drake Net's scopeNetLife and write their result into a
 * MutableLiveData for the screen to observe, while failures go through ExceptionUtil.getMsg into
 * one of several error LiveData. Most request methods share the loading flag, so with overlapping
 * calls the first to finish clears it. bscTransfer stores a pending record and posts it on
 * EventBus before it publishes the hash.
 */
package com.taltania.app.ui.web

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.CustomDAppInfo
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.bean.trans.GenerateHash
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransferBean
import com.taltania.app.database.CustomDAppInfoDao
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ToastUtil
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

class ProviderWebViewModel : BaseViewModel() {
    /**
     * Set true when generateHash, getNonce, getGas or getGasPrice starts. Only their failure paths
     * and bscTransfer's failure paths set it back to false; success leaves it true.
     */
    var isLoad = false
    /**
     * Filled by getWalletBeanList with every row of the wallet table.
     */
    var walletBeanList = MutableLiveData<ArrayList<WalletBean>>()
    /**
     * Raised at the start and cleared at the end of generateHash, transfer, getNonce, both getGas
     * overloads, getGasPrice and bscTransfer; the balance lookups never touch it.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Set true by both transfer and bscTransfer on success, so an observer cannot tell from this
     * value alone which of them finished.
     */
    val success = MutableLiveData<Boolean>()
    /**
     * Error text for the backend calls generateHash and transfer. Balance, fee and raw-transfer
     * calls report to balanceErrorMsg, bscErrorMsg and bscTransferErrorMsg instead.
     */
    val errorMsg = MutableLiveData<String>()
    val balanceErrorMsg = MutableLiveData<String>()
    val iconDrawable = MutableLiveData<Drawable>()
    val generateHash = MutableLiveData<GenerateHash>()
    val transferBean = MutableLiveData<TransferBean>()
    val balance = MutableLiveData<String>()
    val nonce = MutableLiveData<String>()
    val gas = MutableLiveData<String>()
    val gasPrice = MutableLiveData<String>()
    val hash = MutableLiveData<String>()
    val bscErrorMsg = MutableLiveData<String>()
    val bscTransferErrorMsg = MutableLiveData<String>()


    fun getWalletBeanList() {
        // viewModelScope runs on the main thread, so the table load moves to Dispatchers.IO and
        // the result is assigned back on the main thread through value.
        viewModelScope.launch {
            val walletList =
                withContext(Dispatchers.IO) {
                    DaoHelper.getInstance().walletBeanDao.loadAll() as ArrayList<WalletBean>
                }
            walletBeanList.value = walletList
        }
    }

    fun generateHash(providerBean: AleDAppProviderBean) {
        // Raised before the request is launched; the catch block lowers it again, but success
        // leaves it set.
        isLoad = true
        scopeNetLife {
            loading.value = true
            val gh = Get<GenerateHash>("/user/wallet/getGenerateOfflineBlockHash") {
                // The whole provider bean is serialized with Gson and sent as a single parameter
                // named data.
                param("data", Gson().toJson(providerBean))
            }.await()
            generateHash.value = gh
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun transfer(providerBean: AleDAppProviderBean, signature: String) {
        scopeNetLife {
            loading.value = true
            val tb = Post<TransferBean>("/user/wallet/transfer") {
                // Sends the same Gson form of the bean as generateHash, together with the
                // signature, as parameters of a POST.
                param("data", Gson().toJson(providerBean))
                param("signature", signature)
            }.await()
            transferBean.value = tb
            // transferBean is set before success, so observers reacting to success can already
            // read it.
            success.value = true
            loading.value = false
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun getBalance(account: String) {
        scopeNetLife {
            // Ethereum JSON-RPC eth_getBalance at the latest block. The raw response string is
            // parsed into RPCBean here rather than by Net.
            val data = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_getBalance",
                    "params" to listOf(account, "latest"),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            // result holds a hex quantity, and hexToBigInteger turns, e.g., 0x1a into 26, which is
            // published as a decimal string. With no result, the RPC error message goes to
            // balanceErrorMsg.
            if (rpcBean.result != null) {
                balance.value = NumericUtil.hexToBigInteger(rpcBean.result).toString()
            } else {
                balanceErrorMsg.value = rpcBean.error.message
            }
        }.catch {
            balanceErrorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * Sends the same request as getBalance but parses the hex itself. The 0x prefix is stripped,
     * and an empty remainder (a reply of just 0x) becomes 0 before BigInteger parses it in base
     * 16.
     */
    fun getRPCBalance(address: String) {
        scopeNetLife {
            val data = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_getBalance",
                    "params" to listOf(address, "latest"),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                val balanceValue = BigInteger(hexBalance, 16)
                balance.value = balanceValue.toString()
            } else {
                balanceErrorMsg.value = rpcBean.error.message
            }
        }.catch {
            balanceErrorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * Parses the same way as getRPCBalance, but against the URL from App.getBSCRpc(). It writes to
     * the same balance and balanceErrorMsg LiveData, so whichever lookup answers last is what
     * observers see.
     */
    fun getBSCBalance(address: String) {
        scopeNetLife {
            val data = Post<String>("${App.getInstance().getBSCRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_getBalance",
                    "params" to listOf(address, "latest"),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                if (TextUtils.isEmpty(hexBalance)) {
                    hexBalance = "0"
                }
                val balanceValue = BigInteger(hexBalance, 16)
                balance.value = balanceValue.toString()
            } else {
                balanceErrorMsg.value = rpcBean.error.message
            }
        }.catch {
            balanceErrorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    /**
     * eth_getTransactionCount at latest returns how many transactions the address has sent, which
     * is the next nonce. For example, 0x5 is published as 5. Failures report to bscErrorMsg.
     */
    fun getNonce(address: String) {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val data = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_getTransactionCount",
                    "params" to listOf(address, "latest"),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                val transCount = NumericUtil.cleanHexPrefix(rpcBean.result)
                nonce.value = BigInteger(transCount, 16).toString()
            } else {
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message
            }
            loading.value = false
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Estimates gas for a call object without a value field; the overload below adds one. The hex
     * estimate is published in gas as a decimal string.
     */
    fun getGas(from: String, to: String, data: String) {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val d = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_estimateGas",
                    "params" to listOf(mapOf("from" to from, "to" to to, "data" to data)),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(d, RPCBean::class.java)
            if (rpcBean.result != null) {
                gas.value = NumericUtil.hexToBigInteger(rpcBean.result).toString()
            } else {
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message
            }
            loading.value = false
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * value is forwarded as given inside the call object next to from, to and data.
     */
    fun getGas(from: String, to: String, data: String, value: String) {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val d = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_estimateGas",
                    "params" to listOf(mapOf("from" to from, "to" to to, "data" to data, "value" to value)),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(d, RPCBean::class.java)
            if (rpcBean.result != null) {
                gas.value = NumericUtil.hexToBigInteger(rpcBean.result).toString()
            } else {
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message
            }
            loading.value = false
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * eth_gasPrice takes no parameters, so params is an empty list. The hex price per gas unit is
     * published as a decimal string.
     */
    fun getGasPrice() {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val d = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_gasPrice",
                    "params" to emptyList<Any>(),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(d, RPCBean::class.java)
            if (rpcBean.result != null) {
                gasPrice.value = NumericUtil.hexToBigInteger(rpcBean.result).toString()
            } else {
                isLoad = false
                bscErrorMsg.value = rpcBean.error.message
            }
            loading.value = false
        }.catch {
            isLoad = false
            bscErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Broadcasts an already signed transaction with eth_sendRawTransaction. address, to and amount
     * are not sent; they only fill the local pending record.
     */
    fun bscTransfer(signedTx: String, address: String, to: String, amount: String) {
        scopeNetLife {
            loading.value = true
            val data = Post<String>("${App.getInstance().getNetworkRpc()}") {
                json(
                    "jsonrpc" to "2.0",
                    "method" to "eth_sendRawTransaction",
                    "params" to listOf(signedTx),
                    "id" to 1
                )
            }.await()
            val rpcBean = Gson().fromJson(data, RPCBean::class.java)
            if (rpcBean.result != null) {
                // The record stores seconds, so milliseconds are divided by 1000 with integer
                // division, e.g. 5123 becomes 5.
                val time = System.currentTimeMillis()
                val tp = TransPendingRecord()
                tp.address = address
                tp.to = to
                tp.contractAddress = "main"
                tp.amount = amount
                tp.stableTimestamp = time / 1000
                tp.transType = 1
                tp.status = "pending"
                // The transaction hash returned by the node serves as the record's transId.
                tp.transId = rpcBean.result
                tp.chainType = App.getInstance().getChainType()
                // The record is saved and its event posted before hash and success are published,
                // so listeners of AddPendingRecordEvent hear first.
                createTransPendingRecord(tp)

                hash.value = rpcBean.result
                success.value = true
                loading.value = false
            } else {
                isLoad = false
                bscTransferErrorMsg.value = rpcBean.error.message
                loading.value = false
            }
        }.catch {
            isLoad = false
            bscTransferErrorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Runs the greenDAO query on the calling thread and can only set favorite to true. A DApp with
     * no matching IsMy row keeps whatever favorite value it already had.
     */
    fun checkIsMy(dapp: DAppBean) {
        val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                .where(
                        CustomDAppInfoDao.Properties.IsMy.eq(true),
                        CustomDAppInfoDao.Properties.Url.eq(dapp.url)
                )
                .list() as ArrayList<CustomDAppInfo>
        if (dappInfoList.size > 0) {    // 我的收藏
            dapp.favorite = true
        }
    }

    /**
     * 更新dapp的name，便于自定义名称
     * @param dapp
     */
    fun updateName(dapp: DAppBean, name: String) {
        // Only rows flagged IsSearch with the same URL are renamed, each updated separately. Rows
        // not flagged IsSearch keep their name, and no match writes nothing.
        val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                .where(
                        CustomDAppInfoDao.Properties.IsSearch.eq(true),
                        CustomDAppInfoDao.Properties.Url.eq(dapp.url)
                )
                .list() as ArrayList<CustomDAppInfo>
        if (dappInfoList.size > 0) {
            for (dappInfo in dappInfoList) {
                dappInfo.name = name
                DaoHelper.getInstance().customDAppInfoDao.update(dappInfo)
            }
        }
    }

    /**
     * The toast text is chosen from the state before the change, and the database is changed to
     * match. The flag is flipped last so that dapp.favorite ends up agreeing with the stored IsMy
     * rows.
     */
    fun favorite(dapp: DAppBean) {
        if (dapp.favorite) {
            val message = App.getInstance()
                    .getString(R.string.fragment_dapp_cancel_favorite)
            ToastUtil.show(message, ToastUtil.ToastType.Success)
            val dappInfoList = DaoHelper.getInstance().customDAppInfoDao.queryBuilder()
                    .where(
                            CustomDAppInfoDao.Properties.Url.eq(dapp.url),
                            CustomDAppInfoDao.Properties.IsMy.eq(true)
                    )
                    .list() as ArrayList<CustomDAppInfo>
            // Deletes every IsMy row for this URL in one transaction, so duplicate favorites are
            // cleared together.
            DaoHelper.getInstance().customDAppInfoDao.deleteInTx(dappInfoList)
        } else {
            val message = App.getInstance()
                    .getString(R.string.fragment_dapp_already_favorite)
            ToastUtil.show(message, ToastUtil.ToastType.Success)
            val customDAppInfo = CustomDAppInfo()
            customDAppInfo.dappId = dapp.id
            customDAppInfo.name = dapp.name
            customDAppInfo.url = dapp.url
            customDAppInfo.description = dapp.description
            customDAppInfo.logo = dapp.logo
            // List fields are flattened with listToString and the $* separator so that they fit
            // single string columns.
            customDAppInfo.chainId = listToString(dapp.chainId, "$*")
            customDAppInfo.chainName = listToString(dapp.chainName, "$*")
            customDAppInfo.categoryId = listToString(dapp.categoryId, "$*")
            customDAppInfo.categoryName = listToString(dapp.categoryName, "$*")
            customDAppInfo.isMy = true
            DaoHelper.getInstance().customDAppInfoDao.insert(customDAppInfo)
        }
        dapp.favorite = !dapp.favorite
    }

    /**
     * Puts separator between elements but not after the last, e.g. [1, 56] with $* gives 1$*56. An
     * empty list gives an empty string.
     */
    fun listToString(list: List<String>, separator: String): String {
        val sb = StringBuilder()
        for (i in 0 until list.size) {
            sb.append(list[i])
            if (i < list.size - 1) {
                sb.append(separator)
            }
        }
        return sb.toString()
    }

    /**
     * 创建历史记录，不存在即添加，存在即更新时间
     * @param ht
     */
    fun createHistoryTransferBean(ht: HistoryTransferBean) {
        // unique() expects at most one row per recipient and chain type; greenDAO throws if the
        // query finds more.
        val htDB =
            DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
                .where(
                    HistoryTransferBeanDao.Properties.To.eq(ht.to),
                    HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType)
                )
                .unique()
        if (htDB != null) {  // 已存在
            htDB.updateTime = ht.updateTime
            DaoHelper.getInstance().historyTransferBeanDao.update(htDB)
        } else {  // 不存在
            // Keeps at most 20 recipients per chain type. Below 20 the new row is inserted.
            // Otherwise the first row after the ascending sort, the one with the oldest
            // updateTime, is reused for the new recipient; with 20 rows, the least recently used
            // address is overwritten.
            val htList =
                DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
                    .where(HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType))
                    .orderAsc(HistoryTransferBeanDao.Properties.UpdateTime)
                    .list()
            if (htList.size < 20) {
                DaoHelper.getInstance().historyTransferBeanDao.insertOrReplace(ht)
            } else {
                htList[0].to = ht.to
                htList[0].updateTime = ht.updateTime
                DaoHelper.getInstance().historyTransferBeanDao.update(htList[0])
            }
        }
    }

    fun createTransPendingRecord(tp: TransPendingRecord) {
        // insertOrReplace returns the row id, which AddPendingRecordEvent carries so that
        // listeners can find the stored record.
        val pendingId = DaoHelper.getInstance().transPendingRecordDao.insertOrReplace(tp)
        EventBus.getDefault().post(AddPendingRecordEvent(pendingId))
    }
}
